/*
 * Decides how to open a link or an image. showUrl classifies the URL with UrlHelper.urlType and
 * routes it to a YouTube handler, to a post in TabActivity, or to MiniGaleryActivity.
 * startYoutubeActivity uses the in-app gallery when ApiCfg.useYoutubeApi() is true, and otherwise
 * falls back to a generic ACTION_VIEW intent. Each entry point swallows exceptions, so a failed
 * launch does nothing visible.
 */
package com.cybetec.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cybetec.client.helper.UrlHelper;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.mini_galery.MiniGaleryActivity;

public class IntentCfg {

    public static final String TAG = "IntentCfg";
    private static final String cybetecPackage = "com.cybetec.cybetec";

    /**
     * The fallback runs only when the API check is false. If startActivity throws inside the first
     * branch, control jumps to the catch and no fallback is attempted.
     */
    static private void startYoutubeActivity(Context context, String url){
        Log.d(TAG, "startYoutubeActivity: " + url);

        boolean isSuccess = false;
        try {
            if (ApiCfg.useYoutubeApi()) {
                Intent intent = new Intent(context, MiniGaleryActivity.class);
                // The extra key is "subject_1", the same key that showUrl's default branch uses
                // for MiniGaleryActivity.
                intent.putExtra(Key.SUBJECT + "_1", url);
                intent.putExtra(Key.TYPE, 1001);
                context.startActivity(intent);
                isSuccess = true;
            }
            if (!isSuccess) { startActionView(context, url); }
        } catch (Exception e) {
        }
    }


    static private void startActionView(Context context, String url){
        Log.d(TAG, "startActionView: " + url);

        // Any exception, such as no app handling the URI, is caught and ignored.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void showUrl(Context context, String url){
        // Passes null imageUrl, so the gallery receives a null "image_url" extra.
        showUrl(context, url, null);
    }

    public static void showUrl(Context context, String url, String imageUrl){

        int type = UrlHelper.urlType(url);
        Log.d(TAG, "showUrl: type " +type + " url " + url);

        try {
            switch (type){
                case 1001: // YouTube link
                    startYoutubeActivity(context, url);
                    break;
                case 1002: // link to a post
                    // Unboxing post_id for the comparison throws if it is null, and the outer
                    // catch then drops the request.
                    Long post_id = UrlHelper.getWePostId(url);
                    if (post_id != 0){
                        TabActivity.showPost(post_id);
                    }
                    break;
                // Every other type goes to the gallery with its numeric type, so new types need
                // handling there.
                default:
                    Intent intent = new Intent(context, MiniGaleryActivity.class);
                    intent.putExtra(Key.SUBJECT + "_1", url);
                    intent.putExtra(Key.TYPE, type);
                    intent.putExtra("image_url", imageUrl);
                    context.startActivity(intent);
                    break;
            }

        } catch (Exception e) {
        }
    }

    public static void startSphereActivity(Context context, Long image_id){
        Log.d(TAG, "startSphereActivity: " + image_id);

        try {
            Intent intent = new Intent(context, SphereActivity.class);
            intent.putExtra("image_id", image_id);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
