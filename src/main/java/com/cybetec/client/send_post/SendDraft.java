/*
 * Background IntentService that works through queued drafts. Each incoming intent first sends a
 * busy status over a local broadcast, then start checks the ItemList queue: it stops the service
 * when the queue is empty and calls startPost otherwise. startPost walks the draft's items and
 * turns each one's images, extra string or video fields into SubItem text through PostGson, then
 * attaches that to the item's PostItem. mainRequest and sendItem build request parameters keyed by
 * the draft's post id, and stopControl runs the queue check again.
 */
package com.cybetec.client.send_post;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.new_post.DraftPost;

import java.util.ArrayList;
import java.util.List;

public class SendDraft extends IntentService {

    private final String TAG = "SendDraft";

    private DraftPost draftPost;

    private Context context;

    public SendDraft() {
        super("SendDraft");
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and delivers the same intent again.
        setIntentRedelivery(true);

    }

    /**
     * Only receivers registered through LocalBroadcastManager for BROADCAST_ACTION in this process
     * get the flag, read under EXTENDED_DATA_STATUS.
     */
    private void setStatus(boolean statu) {
        Log.d(TAG, "setStatus: " + statu);
        Intent localIntent =
                new Intent(Constants.BROADCAST_ACTION)
                        // Puts the status into the Intent
                        .putExtra(Constants.EXTENDED_DATA_STATUS, statu);
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent: ");
        // The incoming flag is only logged and does not change what happens next.
        if (intent.getBooleanExtra(Constants.EXTENDED_DATA_STATUS, false)) {
            Log.d(TAG, "onHandleIntent: if");
        } else {
            Log.d(TAG, "onHandleIntent: else");
        }
        // Must be set before start, which hands it to ItemList.
        context = this;


        // Sent before the queue is checked, so listeners get it even when the queue turns out
        // empty.
        setStatus(true);


        start();


    }

    public void start() {
        Log.d(TAG, "start: ");

        // A new ItemList reloads the queue from storage, so each call sees the latest saved state.
        ItemList postsClass = new ItemList(context);

        if (!postsClass.isOk()) {
            stopSelf();
        } else {
            startPost();
        }
    }

    public void sendItem(int type) {
        RequestParams params = mainRequest();
        params.put("item_type", type);
        params.put("item_type", type);

    }

    public void startPost() {
        Log.d(TAG, "startPost: ");

        for (int i = 0; i < draftPost.getItemList().size(); i++) {
            // The item's position is copied onto its PostItem first, so the PostItem carries its
            // place in the post.
            draftPost.getItemList().get(i).getPostItem().setPosition(draftPost.getItemList().get(i).getPosition());
            // Types 79, 70 and 60 use only the first image and need at least one, or get(0)
            // throws.
            if (draftPost.getItemList().get(i).getPostItem().getType() == 79) {
                SubItem subItem = new SubItem();
                subItem.setType(79);
                subItem.setText(PostGson.getImageItem(draftPost.getItemList().get(i).getImgs().get(0).getId()));
                Log.d(TAG, "CreatePostItemsExample: IMAGE " + draftPost.getItemList().get(i).getImgs().get(0).getId());
                draftPost.getItemList().get(i).getPostItem().setSubItem(subItem);
            } else if (draftPost.getItemList().get(i).getPostItem().getType() == 80) {
                // Builds one type-79 sub-item per image; an item with no images gets an empty
                // list.
                List<SubItem> subitems = new ArrayList<>();
                for (int j = 0; j < draftPost.getItemList().get(i).getImgs().size(); j++) {
                    SubItem subItem = new SubItem();
                    subItem.setType(79);
                    subItem.setText(PostGson.getImageItem(draftPost.getItemList().get(i).getImgs().get(j).getId()));
                    subitems.add(subItem);
                    Log.d(TAG, "CreatePostItemsExample: IMAGES " +
                            PostGson.getImageItem(draftPost.getItemList().get(i).getImgs().get(j).getId()));
                }
                draftPost.getItemList().get(i).getPostItem().setSubItems(subitems);
            } else if (draftPost.getItemList().get(i).getPostItem().getType() == 70) {
                SubItem subItem = new SubItem();
                subItem.setType(70);
                // Combines the first image id with the item's extra string.
                subItem.setText(PostGson.getGifItem(draftPost.getItemList().get(i).getImgs().get(0).getId(), draftPost.getItemList().get(i).getExtraString()));
                Log.d(TAG, "CreatePostItemsExample: GIF " + draftPost.getItemList().get(i).getImgs().get(0).getId() + "extra" + draftPost.getItemList().get(i).getExtraString());
                draftPost.getItemList().get(i).getPostItem().setSubItem(subItem);
            } else if (draftPost.getItemList().get(i).getPostItem().getType() == 60) {
                SubItem subItem = new SubItem();
                subItem.setType(60);
                subItem.setText(PostGson.getSphereItem(draftPost.getItemList().get(i).getImgs().get(0).getId()));
                Log.d(TAG, "CreatePostItemsExample: IMAGE " + draftPost.getItemList().get(i).getImgs().get(0).getId());
                draftPost.getItemList().get(i).getPostItem().setSubItem(subItem);
            } else if (draftPost.getItemList().get(i).getPostItem().getType() == 45) {
                SubItem subItem = new SubItem();
                subItem.setType(45);
                // Types 45 and 15 use only the extra string and ignore images.
                subItem.setText(PostGson.getStringItem(draftPost.getItemList().get(i).getExtraString()));
                draftPost.getItemList().get(i).getPostItem().setSubItem(subItem);
            } else if (draftPost.getItemList().get(i).getPostItem().getType() == 15) {
                SubItem subItem = new SubItem();
                subItem.setType(15);
                subItem.setText(PostGson.getTitleItem(draftPost.getItemList().get(i).getExtraString()));
                draftPost.getItemList().get(i).getPostItem().setSubItem(subItem);
            } else if (draftPost.getItemList().get(i).getPostItem().getType() == 75) {
                SubItem subItem = new SubItem();
                subItem.setType(75);
                // Type 75 takes its text from the four video fields rather than the image list.
                subItem.setText(PostGson.getVideoItem(draftPost.getItemList().get(i).getVideo_id(), draftPost.getItemList().get(i).getVideo_path(), draftPost.getItemList().get(i).getVideo_icon_id(), draftPost.getItemList().get(i).getVideo_ex()));
                draftPost.getItemList().get(i).getPostItem().setSubItem(subItem);
            } else if (draftPost.getItemList().get(i).getPostItem().getType() == 1) {

            }
        }


    }

    public void stopControl() {
        // Goes back through start, so the queue is reloaded and the service stops once it is
        // empty.
        start();
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
    }


    private RequestParams mainRequest() {
        RequestParams params = new RequestParams();
        // Every request built here carries the draft's post id under postId; callers add their own
        // keys.
        params.put("postId", draftPost.getPostId());

        return params;
    }
}
