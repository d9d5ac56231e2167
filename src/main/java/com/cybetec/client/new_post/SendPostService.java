/*
 * Uploads queued draft items to a server one at a time, with one item per start of the service.
 * onStartCommand calls selectItem, which takes the first item from ItemList when a connection is
 * available, and startItem routes it by its type code to a sender: text, single image, video, a
 * multi-image batch or post config. Each sender posts multipart RequestParams through a LoopjPost
 * built from the item's server config and parses the JSON reply into a Response. Each reply,
 * failure or missing file ends in finishItem, which schedules the next pass through
 * AlarmReceiverStartter or TabActivity and stops the service. The shared field item carries the
 * current draft from selection into the asynchronous callbacks.
 */
package com.cybetec.client.new_post;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.DateTime;
import com.cybetec.client.PostClasss.ItemType;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.automatic.AlarmReceiverStartter;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.Send.SendPostNotification;
import com.cybetec.client.send_post.ItemList;

import cz.msebera.android.httpclient.Header;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class SendPostService extends IntentService {
    Handler handler;
    /**
     * Static flag that other classes can read; it is set true in onStartCommand before any work
     * begins and reset to false in onDestroy.
     */
    public static boolean isRunning = false;
    Context context;
    final String TAG = "SendPostService";
    final String ITEM_CREATE = "item_create";
    final String ITEM_ID = "item_id";
    final String TEXT = "text";
    final String IS_MM = "is_mm";
    final String IS_SINGULAR = "is_singular";
    final String ITEM_POSITION = "item_position";
    final String ITEM_TYPE = "item_type";
    final String TITLE = "title";
    final String TIME_LINE = "time_line";
    final String CATEGORIES = "categories";
    final String POSITIONS = "positions";
    final String HEADER_POSITION = "header_position";
    final String NOTIFACTION = "notifaction";
    final String IMAGE = "image";
    final String VIDEO = "video";
    final String EX = "ex";

    /**
     * Returns the resource string new_post in place of a null title or one shorter than three
     * characters, so "Hi" becomes that string while "Hey" is kept. It reads resources through
     * context, so it needs onStartCommand to have run first.
     */
    public String getTitle(String title) {
        if (title == null)
            title = context.getResources().getString(R.string.new_post);
        else if (title.length() < 3)
            title = context.getResources().getString(R.string.new_post);
        return title;
    }

    /**
     * The draft currently being sent, or null when ItemList gave nothing. It is set in selectItem
     * and then read, and sometimes changed, by the senders and their HTTP callbacks, so it must
     * not be replaced while a request is still in flight.
     */
    Item item = null;

    /**
     * The name is passed to IntentService, and setIntentRedelivery(true) is requested, but
     * onStartCommand below returns its own value.
     */
    public SendPostService() {
        super("SendPostService");
        setIntentRedelivery(true);
    }

    /**
     * Runs after each stopSelf, whether it came from restartService or finishService. It asks
     * AlarmReceiverStartter to schedule draft sending again, so a pass that ended with no
     * connection or an empty queue is still followed up later.
     */
    @Override
    public void onDestroy() {
        try {
            String time = DateTime.getDate(System.currentTimeMillis());
            Log.i(TAG, "Time: finish " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        // The flag is cleared only after super.onDestroy(), so it stays true until the service has
        // fully torn down.
        isRunning = false;

        (new AlarmReceiverStartter(context)).sendDrafts();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent: ");

    }

    /**
     * Runnable that only calls selectItem, so posting it to a handler starts a new selection pass
     * on that handler's thread.
     */
    private class RunBack implements Runnable {
        public RunBack() {
        }

        @Override
        public void run() {
            selectItem();
        }

    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: " + startId);
        handler = new Handler(Looper.getMainLooper());
        isRunning = true;
        // context must be assigned before selectItem, since ItemList, Connection, Cook and
        // getTitle all read it.
        context = this;

        gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        try {
            String time = DateTime.getDate(System.currentTimeMillis());
            Log.i(TAG, "Time: start " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // selectItem runs directly on the thread that delivered onStartCommand. Uploads are
        // asynchronous, so this call returns quickly and the callbacks finish the item later.
        selectItem();


        // START_STICKY asks the system to recreate the service after it is killed. A restart comes
        // back through this method with a null intent, which the code never reads.
        return START_STICKY;
    }

    /**
     * Chooses the next draft. With no connection it stops at once. Otherwise it reads the head of
     * ItemList only when isOk() reports the list is usable; with no item it stops, and with one it
     * hands off to startItem.
     */
    void selectItem() {
        Log.i(TAG, "selectItem: getSize() " + (new ItemList(context)).getSize());
        if (!Connection.newConnection(context)) {
            Log.d(TAG, "selectItem: Connection false");
            cancel();
            finishService();
        } else {
            // item is reset first, so a value left from an earlier pass cannot be sent again when
            // the list is not usable.
            item = null;
            if((new ItemList(context)).isOk())
                item = (new ItemList(context)).getfirst();
            if (isNull()) {
                finishService();

            } else {
                Log.d(TAG, "selectItem: getType()     " + item.getType());
                Log.d(TAG, "selectItem: getItemTime() " + item.getItemTime());
                startItem();
            }
        }
    }

    /**
     * Sends the selected item by its type code. The text-like types (STRING, TITLE, BUTTON, URL,
     * VIDEO_URL, CONTAINER) go to sendString with the matching getter, and IMAGE, SPHERE and GIF
     * go to sendImage with a file path. VIDEO and IMAGES have their own senders. A null payload,
     * or any exception raised while building a request, is logged through errorItem and ends the
     * item with finishItem(false). me gathers context for that log, for example "startItem type 5
     * str null".
     */
    void startItem() {
        String me = "startItem ";
        try {
            Log.d(TAG, "startItem: ");
            if (!Connection.Connection(context)) {
                cancel();
            } else {

                if (isNull())
                    errorItem(me + " isNull");
                else {


                    // dispatch on the numeric item type code
                    int type = item.getType();
                    me = me + "type " + type;
                    Log.d(TAG, "startItem: type " + type);
                    // POST_CONFIG needs no payload check here; sendPostconfig reads everything
                    // from item.getPostConfig().
                    if (type == ItemType.POST_CONFIG) {
                        sendPostconfig();
                    } else if (type == ItemType.STRING) {
                        String str = item.getStringText();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendString(type, str);
                        }
                    } else if (type == ItemType.TITLE) {
                        String str = item.getTitleText();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendString(type, str);
                        }
                    } else if (type == ItemType.BUTTON) {
                        String str = item.getButtonText();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendString(type, str);
                        }
                    } else if (type == ItemType.URL) {
                        String str = item.getLinkText();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendString(type, str);
                        }
                    } else if (type == ItemType.VIDEO_URL) {
                        String str = item.getVideoUrlText();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendString(type, str);
                        }
                    } else if (type == ItemType.CONTAINER) {
                        String str = item.getContainerText();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendString(type, str);
                        }
                    } else if (type == ItemType.IMAGE) {
                        String str = item.getImagePath();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendImage(type, str);
                        }
                    } else if (type == ItemType.SPHERE) {
                        String str = item.getSpherePath();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendImage(type, str);
                        }
                    } else if (type == ItemType.GIF) {
                        String str = item.getGifPath();
                        if (str == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendImage(type, str);
                        }
                    } else if (type == ItemType.VIDEO) {
                        // Only the video path is checked here. The thumbnail path may be null, and
                        // it is used only while the item has no server video id yet.
                        String pathVideo = item.getVideoPath();
                        String pathThumb = item.getVideoThumbPath();
                        if (pathVideo == null) {
                            errorItem(me + " str null");
                            finishItem(false);
                        } else {
                            sendVideo(pathVideo, pathThumb);
                        }
                    } else if (type == ItemType.IMAGES) {
                        Log.d(TAG, "startItem: item.isCreateImagesItem() " + item.isCreateImagesItem());
                        if (item.isCreateImagesItem()) {
                            Log.d(TAG, "sendImages: size() " + item.getPostItem().getSubItems().size());
                            sendImages();
                        } else {
                            sendString(type, "");
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorItem(me + " " + e.toString());
            finishItem(false);
        }
    }

    /**
     * Stores the container id returned for an IMAGES item. A null or zero id, or a missing item,
     * post item or sub-item list, counts as failure. Otherwise the id is copied onto the post item
     * and every sub-item, so a later sendImages can send it as item_id.
     */
    void setImagesItem(Long id) {
        Log.d(TAG, "setImagesItem: " + id);
        boolean suc = true;

        if (id == null) {
            suc = false;
        } else if (id == 0) {
            suc = false;
        } else if (isNull()) {
            suc = false;
        } else if (item.getPostItem() == null) {
            suc = false;
        } else if (item.getPostItem().getSubItems() == null) {
            suc = false;
        }
        if (!suc) {
            errorItem("setImagesItem " + id);
            finishItem(false);
        } else {
            item.getPostItem().setId(id);
            for (int i = 0; i < item.getPostItem().getSubItems().size(); i++) {
                item.getPostItem().getSubItems().get(i).setItemId(id);
            }
            (new ItemList(context)).addItemToHead(item);
            finishItem(true);
        }

    }


    boolean isNull() {
        Log.d(TAG, "isNull: " + (item == null));
        return item == null;
    }

    /**
     * suc is only logged. Success and failure alike lead to restartService, so a failed item does
     * not stop the next scheduled pass.
     */
    void finishItem(boolean suc) {
        Log.d(TAG, "finishItem: suc " + suc);
        restartService();
    }

    /**
     * Hands off the next pass. When TabActivity is not active, the alarm-based sender is
     * scheduled. When it is active, the alarm is cancelled and TabActivity.sendDraft() takes over,
     * so only one of the two paths is set up here. The service then stops itself in both cases.
     */
    void restartService() {
        Log.d(TAG, "restartService: ");
        if (!TabActivity.isActive()) {
            (new AlarmReceiverStartter(context)).sendDrafts();
        } else {
            (new AlarmReceiverStartter(context)).draftCancel();
            TabActivity.sendDraft();
        }
        stopSelf();
    }

    /**
     * Stops without scheduling anything here. onDestroy still calls sendDrafts afterwards.
     */
    public void finishService() {
        Log.d(TAG, "finishService: ");
        stopSelf();
    }

    void errorItem(String str) {
        Log.e(TAG, "errorItem: message: " + str);
    }

    void cancel() {
        Log.d(TAG, "cancel: ");
    }

    GsonBuilder gsonBuilder;
    Gson gson;

    /**
     * Creates or updates one text-like item through sendPostItem, with the text in TEXT (empty for
     * an IMAGES container). tag holds the type code so that log lines from different types can be
     * told apart, for example "sendString_3".
     */
    void sendString(final int type, String string) {
        final String tag = "sendString_" + type;
        RequestParams requestParams = new RequestParams();
        requestParams.put(ITEM_CREATE, true);
        requestParams.put(ITEM_TYPE, type);
        requestParams.put(IS_MM, item.isItemMM());
        requestParams.put(IS_SINGULAR, item.isItemSingular());
        requestParams.put(ITEM_POSITION, item.getItemPosition());
        requestParams.put(TEXT, string);

        String url = "https://api.example/api/sendPostItem";
        Log.d(TAG, "sendString: url = " + url + "?" + requestParams.toString());

        // A new LoopjPost is built for each request from the item's own server config, so items in
        // one queue can go to differently configured clients.
        LoopjPost loopjPost = Cook.sendPostAsync(item.getItemServerCfg());
        loopjPost.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess: response " + response.toString());
                Log.d(TAG, tag + " onSuccess: statusCode " + statusCode);
                try {

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    // The JSON reply is turned into Response. A missing or malformed success field
                    // surfaces as an exception, which the catch below treats as failure.
                    Response res = gson.fromJson(response.toString(), Response.class);

                    Log.d(TAG, tag + " onSuccess: getSuccess " + res.getSuccess());

                    // With type code 80, a successful reply is not the end of the item: getData()
                    // is taken as the new container id and passed to setImagesItem. A failed reply
                    // finishes the item as usual.
                    if (item.getType() == 80) {
                        Log.d(TAG, tag + " onSuccess: itemType is IMAGES");
                        if (res.getSuccess())
                            setImagesItem(res.getData());
                        else
                            finishItem(res.getSuccess());
                    } else {
                        finishItem(res.getSuccess());
                    }
                } catch (Exception e) {
                    Log.d(TAG, tag + " onSuccess: catch " + e.toString());
                    finishItem(false);
                }

            }


            // Called for an error status with a JSON body. The logging is wrapped so that even an
            // exception while printing errorResponse still reaches finishItem(false).
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                try {
                    Log.d(TAG, tag + " onFailure 1: " + errorResponse.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, tag + " onFailure 1: catch " + e.toString());
                }
                finishItem(false);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    Log.d(TAG, tag + " onFailure 2: " + responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, tag + " onFailure 2: catch " + e.toString());
                }
                System.out.println(TAG + ": " + tag + " onFailure 2 println " + responseString);

                finishItem(false);

            }


        });
    }

    /**
     * Moves the IMAGES upload on by one sub-item. It drops index 0 and calls sendImages again. If
     * the item, post item or sub-item list is gone, it finishes with true instead, so the loop
     * ends rather than throwing.
     */
    void deleteFirstImage() {
        if (item == null) {
            finishItem(true);
        } else if (item.getPostItem() == null) {
            finishItem(true);
        } else if (item.getPostItem().getSubItems() == null) {
            finishItem(true);
        } else {
            Log.d(TAG, "deleteFirstImage: ");
            // The size check lets the call be safe on an empty list; sendImages then sees zero
            // sub-items and finishes.
            if (item.getPostItem().getSubItems().size() > 0)
                item.getPostItem().getSubItems().remove(0);
            sendImages();
        }
    }

    /**
     * Uploads the sub-images of an IMAGES item, one request at a time. Each callback, success or
     * not, calls deleteFirstImage, which removes the head and calls back in here. With three
     * sub-items, three removals take place, and the fourth call sees size 0 and ends with
     * finishItem(true). A failed image is therefore dropped, not retried.
     */
    void sendImages() {
        Log.d(TAG, "sendImages: ");
        if (item.getPostItem().getSubItems().size() <= 0) {
            finishItem(true);
        } else {
            String imagePath = item.getImagesImageFirstPath();
            if (imagePath == null) {
                // A null path skips this sub-item at once, with no request. Skips happen by
                // synchronous recursion through deleteFirstImage, so a run of skipped entries
                // nests deeper with each skip.
                deleteFirstImage();
            } else {
                RequestParams requestParams = new RequestParams();
                try {
                    FileInputStream is = new FileInputStream(imagePath);
                    requestParams.put(IMAGE, is, IMAGE);
                } catch (FileNotFoundException e) {
                    // A missing file is skipped the same way. The return is needed so that no
                    // request goes out without its image part.
                    errorItem("sendImages " + e.toString());
                    deleteFirstImage();
                    return;
                }
                requestParams.put(ITEM_CREATE, true);
                requestParams.put(ITEM_TYPE, ItemType.IMAGE);
                // The container id stored by setImagesItem ties each upload to its parent item.
                // Each part is sent with the single IMAGE type code, not the IMAGES code.
                requestParams.put(ITEM_ID, item.getPostItem().getId());
                requestParams.put(IS_MM, item.isItemMM());
                requestParams.put(IS_SINGULAR, item.isItemSingular());
                requestParams.put(ITEM_POSITION, item.getItemPosition());

                String url = "https://api.example/api/sendImagesItem";
                Log.d(TAG, "sendImages: url = " + url + "?" + requestParams.toString());

                LoopjPost loopjPost = Cook.sendPostAsync(item.getItemServerCfg());
                loopjPost.post(url, requestParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, "onSuccess: response " + response.toString());
                        Log.d(TAG, "sendImages onSuccess: statusCode " + statusCode);
                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = gsonBuilder.create();
                            Response res = gson.fromJson(response.toString(), Response.class);

                            Log.d(TAG, "sendImages onSuccess: getSuccess " + res.getSuccess());

                            // The reply's success flag is only logged. Moving on to the next image
                            // happens in every outcome, including a parse error.
                            deleteFirstImage();
                        } catch (Exception e) {
                            Log.d(TAG, "sendImages onSuccess: catch " + e.toString());
                            deleteFirstImage();
                        }

                    }


                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                        try {
                            Log.d(TAG, "sendImages onFailure 1: " + errorResponse.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "sendImages onFailure 1: catch " + e.toString());
                        }
                        deleteFirstImage();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        try {
                            Log.d(TAG, "sendImages onFailure 2: " + responseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "sendImages onFailure 2: catch " + e.toString());
                        }
                        System.out.println(TAG + ": " + "sendImages onFailure 2 println " + responseString);
                        deleteFirstImage();

                    }


                });
            }
        }
    }

    /**
     * Sends a video in two stages, chosen by item.getVideo(). While it is 0, only the thumbnail
     * goes up, and the reply's data becomes the video id. Once that id is set, the video file
     * itself is sent with that id as item_id.
     */
    void sendVideo(String pathVideo, String pathThumb) {
        RequestParams requestParams = new RequestParams();
        if (item.getVideo() == 0) {
            try {
                FileInputStream is = new FileInputStream(pathThumb);
                requestParams.put(IMAGE, is, IMAGE);
            } catch (FileNotFoundException e) {
                // A missing thumbnail is only logged. The request still goes out, with no image
                // part.
                errorItem("sendVideo " + e.toString());
            }
        } else {
            try {
                FileInputStream is = new FileInputStream(pathVideo);
                requestParams.put(VIDEO, is, VIDEO);
            } catch (FileNotFoundException e) {
                errorItem("sendVideo " + e.toString());
                finishItem(false);
                return;
            }
        }

        // This is 0 in the first stage, which tells the request apart from the second stage where
        // it carries the id returned earlier.
        requestParams.put(ITEM_ID, item.getVideo() );
        requestParams.put(ITEM_CREATE, true);
        requestParams.put(ITEM_TYPE, ItemType.VIDEO);
        requestParams.put(IS_MM, item.isItemMM());
        requestParams.put(IS_SINGULAR, item.isItemSingular());
        requestParams.put(ITEM_POSITION, item.getItemPosition());
        // The extension is everything after the last dot of pathVideo. "/a/clip.mov" gives ".mov".
        // A path with no dot splits into a single part, so the whole path follows the dot. The
        // ".mp4" default remains only when the split returns no parts.
        String ex = ".mp4";
        try {
            String[] parts = pathVideo.split("\\.");
            if (parts.length > 0)
                ex = "." + parts[parts.length - 1];

        }catch (Exception e){
            e.printStackTrace();
        }
        requestParams.put(EX, ex);

        String url = "https://api.example/api/sendVideoItem";
        Log.d(TAG, "sendVideo: url = " + url + "?" + requestParams.toString());

        LoopjPost loopjPost = Cook.sendPostAsync(item.getItemServerCfg());
        loopjPost.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess: response " + response.toString());
                Log.d(TAG, "sendVideo onSuccess: statusCode " + statusCode);
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response res = gson.fromJson(response.toString(), Response.class);

                    Log.d(TAG, "sendVideo onSuccess: getSuccess " + res.getSuccess());

                    if (res.getSuccess()) {
                        // After the first stage, the returned id is saved into the item and
                        // written back to ItemList. Without that step, the next pass would upload
                        // the thumbnail again instead of the video.
                        if (item.getVideo() == 0) {
                            item.setVideo(res.getData());
                            (new ItemList(context)).addItemToHead(item);
                        }
                        finishItem(true);
                    } else {
                        finishItem(res.getSuccess());
                    }
                } catch (Exception e) {
                    Log.d(TAG, "sendVideo onSuccess: catch " + e.toString());
                    finishItem(false);
                }

            }


            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                try {
                    Log.d(TAG, "sendVideo onFailure 1: " + errorResponse.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "sendVideo onFailure 1: catch " + e.toString());
                }

                finishItem(false);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    Log.d(TAG, "sendVideo onFailure 2: " + responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "sendVideo onFailure 2: catch " + e.toString());
                }
                System.out.println(TAG + ": " + "sendVideo onFailure 2 println " + responseString);

                finishItem(false);

            }


        });
    }

    /**
     * Uploads a single IMAGE, SPHERE or GIF file to sendImageItem under the given type code. If
     * the file cannot be opened, the item ends at once as failed, before any request is made.
     */
    void sendImage(final int type, String imagePath) {
        final String tag = "sendImage" + type;
        RequestParams requestParams = new RequestParams();
        try {
            FileInputStream is = new FileInputStream(imagePath);
            requestParams.put(IMAGE, is, IMAGE);
        } catch (FileNotFoundException e) {
            errorItem(tag + " " + e.toString());
            finishItem(false);
            return;
        }
        requestParams.put(ITEM_CREATE, true);
        requestParams.put(ITEM_TYPE, type);
        requestParams.put(IS_MM, item.isItemMM());
        requestParams.put(IS_SINGULAR, item.isItemSingular());
        requestParams.put(ITEM_POSITION, item.getItemPosition());

        String url = "https://api.example/api/sendImageItem";
        Log.d(TAG, "sendImage: url = " + url + "?" + requestParams.toString());

        LoopjPost loopjPost = Cook.sendPostAsync(item.getItemServerCfg());
        loopjPost.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess: response " + response.toString());
                Log.d(TAG, tag + " onSuccess: statusCode " + statusCode);
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response res = gson.fromJson(response.toString(), Response.class);

                    Log.d(TAG, tag + " onSuccess: getSuccess " + res.getSuccess());

                    // The server's success flag decides the result passed to finishItem. Either
                    // way the service restarts for the next pass.
                    finishItem(res.getSuccess());

                } catch (Exception e) {
                    Log.d(TAG, tag + " onSuccess: catch " + e.toString());
                    finishItem(false);
                }

            }


            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                try {
                    Log.d(TAG, tag + " onFailure 1: " + errorResponse.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, tag + " onFailure 1: catch " + e.toString());
                }
                finishItem(false);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    Log.d(TAG, tag + " onFailure 2: " + responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, tag + " onFailure 2: catch " + e.toString());
                }
                System.out.println(TAG + ": " + tag + " onFailure 2 println " + responseString);

                finishItem(false);

            }


        });
    }

    /**
     * Sends the post's settings (title, timeline flag, categories, positions, header position,
     * server notification flag) to sendPostItem. Unlike the other senders, it sends neither
     * item_create nor the item flags, only the post config fields.
     */
    void sendPostconfig() {
        RequestParams requestParams = new RequestParams();
        requestParams.put(ITEM_TYPE, ItemType.POST_CONFIG);
        requestParams.put(TITLE, item.getPostConfig().getTitle());
        requestParams.put(TIME_LINE, item.getPostConfig().isTimeLine());
        requestParams.put(CATEGORIES, item.getPostConfig().getCategories());
        requestParams.put(POSITIONS, item.getPostConfig().getPositions());
        requestParams.put(HEADER_POSITION, item.getPostConfig().getHeaderPosition());
        requestParams.put(NOTIFACTION, item.getPostConfig().isServerNotifaction());
        // The thumbnail is attached only when isThumpRefresh() is set and a path exists. A missing
        // file is skipped silently, and the config is sent without an image.
        if (item.getPostConfig().isThumpRefresh()) {
            String thump = item.getPostThumbPath();
            Log.d(TAG, "sendPostconfig: item.getPostThumbPath() " + thump);
            if (thump != null) {
                try {
                    FileInputStream is = new FileInputStream(thump);
                    requestParams.put(IMAGE, is, IMAGE);
                } catch (FileNotFoundException e) {
                }
            }
        }
        String url = "https://api.example/api/sendPostItem";
        Log.d(TAG, "sendPostconfig: url = " + url + "?" + requestParams.toString());

        LoopjPost loopjPost = Cook.sendPostAsync(item.getItemServerCfg());
        loopjPost.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess: response " + response.toString());
                Log.d(TAG, "sendPostconfig onSuccess: statusCode " + statusCode);
                try {

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response res = gson.fromJson(response.toString(), Response.class);

                    Log.d(TAG, "sendPostconfig onSuccess: getSuccess " + res.getSuccess());

                    // A local notification is shown only when the server accepted the config and
                    // isLocalNotifaction() is set. It happens before finishItem, while item still
                    // refers to this post.
                    if (res.getSuccess()) {
                        if (item.getPostConfig().isLocalNotifaction())
                            showPostDialog(item.getPostConfig().getTitle(), item.getPostConfig().getPostId());
                    }

                    finishItem(res.getSuccess());

                } catch (Exception e) {
                    Log.d(TAG, "sendPostconfig onSuccess: catch " + e.toString());
                    finishItem(false);
                }

            }


            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                try {
                    Log.d(TAG, "sendPostconfig onFailure 1: " + errorResponse.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "sendPostconfig onFailure 1: catch " + e.toString());
                }
                finishItem(false);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    Log.d(TAG, "sendPostconfig onFailure 2: " + responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "sendPostconfig onFailure 2: catch " + e.toString());
                }
                System.out.println(TAG + ": " + "sendPostconfig onFailure 2 println " + responseString);
                finishItem(false);

            }

        });
    }

    /**
     * Shows the post notification through SendPostNotification. getTitle swaps in the new_post
     * string when the title is null or too short.
     */
    private void showPostDialog(String title, Long postId) {
        Log.d(TAG, "showPostDialog: " + title + " postId " + postId);
        SendPostNotification.notify(context, getTitle(title), postId);
    }


}
