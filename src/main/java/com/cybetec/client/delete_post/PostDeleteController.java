/*
 * Sends delete requests for parts of one post to the server API. The constructor fixes the post
 * id; deleteItems and deleteItem fill the ids list and post it through deletePostItems, while
 * deleteSubItem stores one id and a type in fields before deletePostSubItem posts them. A request
 * goes out only when Connection.Connection returns true, and the response handlers read nothing.
 */
package com.cybetec.client.delete_post;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import java.util.ArrayList;
import java.util.List;

public class PostDeleteController {
    final String TAG = "PostDeleteController";

    Long postId;
    Context context;
    /**
     * Starts as an empty ArrayList; deleteItems replaces it with the caller's list, and deleteItem
     * appends to whichever list is current.
     */
    List<Long> ids = new ArrayList<Long>();
    Long id;
    int type;

    /*
      deleteItems deletes post items
      deleteItem deletes a post item
      deleteSubItem deletes a sub item of a post
        -post id
        -sub item id
        -sub item type
     */


    public PostDeleteController(Context context, Long postId) {
        this.context = context;
        this.postId = postId;
    }

    public void deleteItems(List<Long> deleteItemIds) {
        this.ids=deleteItemIds;
        deletePostItems();
    }

    public void deleteItem(Long item_id) {
        // Earlier ids stay in the list, so deleteItem(4) followed by deleteItem(7) makes the
        // second request send both 4 and 7.
        ids.add(item_id);
        deletePostItems();
    }

    public void deleteSubItem(Long item_id, int type) {
        this.id=item_id;
        this.type=type;
        deletePostSubItem();
    }

    public String getItemIds() {
        return ids.toString();
    }

    public void deletePostItems() {
        RequestParams params = new RequestParams();
        params.put("post_id",postId);
        // For an ArrayList the ids travel as its toString text, for example [4, 7].
        params.put("ids", getItemIds());

        LoopjPost loopjPost = Cook.profil();

        Log.i(TAG, "deletePostItems url = https://api.service.example/api/postDeleteItems?"+params.toString());

        if (Connection.Connection(context)) {
            loopjPost.post("https://api.service.example/api/postDeleteItems", params, new JsonHttpResponseHandler() {});

        }
    }

    public void deletePostSubItem() {
        RequestParams params = new RequestParams();
        params.put("post_id", postId);
        params.put("id", id);
        params.put("type", type);
        LoopjPost loopjPost = Cook.profil();

        if (Connection.Connection(context)) {
            loopjPost.post("https://api.service.example/api/postDeleteSubItem", params, new JsonHttpResponseHandler() {});

        }
    }
}
