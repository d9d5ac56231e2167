/*
 * Sends a block request for either a profile or a user by building form parameters in one of two
 * entry points and handing them to the shared userBlock method. The handler passed to post
 * overrides nothing, so neither success nor failure is acted on here.
 */
package com.cybetec.client.block;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

public class BlockController {
    /**
     * Callers can pass these instance constants as block_type; the methods forward whatever string
     * they receive unchanged.
     */
    public final String ALL_BLOCK = "all_block";
    public final String APP_BLOCK = "app_block";
    String TAG = "BlockController";

    Context context;

    public BlockController(Context context) {
        this.context = context;
        Log.d(TAG,"new BlockController: ");
    }

    public void userBlockWithProfilId(Long profil_id, String block_type) {
        RequestParams params = new RequestParams();
        params.put("profil_id", profil_id);
        params.put("block_type", block_type);
        userBlock(params);
    }

    /**
     * Despite the parameter name, the value is sent under the user_id key.
     */
    public void userBlockWithUserId(Long profil_id, String block_type) {
        RequestParams params = new RequestParams();
        params.put("user_id", profil_id);
        params.put("block_type", block_type);
        userBlock(params);
    }

    public void userBlock(RequestParams params) {
        final LoopjPost client = Cook.onlyUser();
        Log.i(TAG, "userBlockAll url = http://backend.example/api/userBlock?" + params.toString());

        // The post is made only when Connection.Connection(context) returns true; otherwise the
        // request is dropped silently with no retry.
        if (Connection.Connection(context)) {
            client.post("http://backend.example/api/userBlock", params , new JsonHttpResponseHandler() {});
        }
    }

}
