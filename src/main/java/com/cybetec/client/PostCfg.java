/*
 * Post helpers: isOwner checks whether a sub-item belongs to the logged-in user and profile, and
 * editSubItem opens the editor for an item.
 */
package com.cybetec.client;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.new_post.EditPostActivity;

public class PostCfg {

    public final static String TAG = "PostCfg";

    /**
     * Returns true only when both session flags are set and both the user id and the profile id
     * match, compared as strings. Any exception, such as a null id, is caught and yields false.
     * The Gson conversion is used only for the log line.
     */
    public static boolean isOwner(SubItem subItem){
        boolean isIt = false;

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        Log.d(TAG, "isOwner: x " + gson.toJson(subItem));
        if (Cfg.userSession && Cfg.profilSession){
            Log.d(TAG, "isOwner: 1 " + subItem.getUserId());
            Log.d(TAG, "isOwner: 2 " + Cfg.getUser().getId());

            Log.d(TAG, "isOwner: 3 " + subItem.getProfilId());
            Log.d(TAG, "isOwner: 4 " + Cfg.getProfil().getId());

            try {
                if (subItem.getUserId().toString().equals(Cfg.getUser().getId().toString()) &&
                        subItem.getProfilId().toString().equals(Cfg.getProfil().getId().toString())){
                    isIt = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return isIt;
    }

    /**
     * Opens the editor for a result with Codes.START_EDIT_POST_ACTIVITY, so the outcome comes back
     * to this activity's onActivityResult. IS_NEW is always sent as true.
     */
    public static void editSubItem(Activity activity, Long post_item_id, int post_item_type) {
        Log.d(TAG, "editSubItem: ");
        try {
            Intent intent = new Intent(activity, EditPostActivity.class);
            intent.putExtra(Key.POST_ITEM_ID, post_item_id);
            intent.putExtra(Key.POST_ITEM_TYPE, post_item_type);
            intent.putExtra(Key.IS_NEW, true);
            activity.startActivityForResult(intent, Codes.START_EDIT_POST_ACTIVITY);
        }catch (Exception e){
            Log.d(TAG, "editSubItem: " + e.toString());
            e.printStackTrace();
        }
    }



}
