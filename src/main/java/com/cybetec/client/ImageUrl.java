/*
 * Builds download URLs for stored images and videos and asks the image server to delete files.
 * Every image getter appends the id twice, as a folder and then as a file name, and adds a size
 * suffix from getSize. The public deleteImage overloads store the caller's Context in the static
 * field before handing a URL to the private deleteImage. That private method reads the field to
 * check the connection and then sends the request asynchronously.
 */
package com.cybetec.client;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ImageUrl {
    /**
     * Written by each public deleteImage overload and read by the private one, so it always holds
     * the Context from the most recent delete call.
     */
    public static Context context;
    /**
     * Base for video files; getVideoOriginal appends the id and extension straight after it, with
     * no folder.
     */
    public static final String amazonVideos = "https://s3.eu-west-2.amazonaws.com/sample-bucket/files/videos/original/";
    /**
     * Base for image files; each id gets its own folder under this prefix, except in
     * getOriginalFile, which uses an "original/" folder.
     */
    public static final String amazonImages = "https://s3.eu-west-2.amazonaws.com/sample-bucket/files/images/";

    public static final String TAG = "ImageUrl";

    /**
     * Server root; the upload endpoints below and the delete URLs built in deleteImage share this
     * host.
     */
    public static final String mainUrl = "http://image.host.example/";
    public static final String newImage = mainUrl + "newImage";
    public static final String newSound = mainUrl + "newSound";
    public static final String newVideo = mainUrl + "newVideo";

    /**
     * Maps a size name to a file suffix, and any unknown name falls back to the "middle" suffix.
     * The comparisons call equals on size, so a null size throws NullPointerException.
     */
    public static String getSize(String size){
        if (size.equals("original")){
            return "_01280";
        }else if (size.equals("large")){
            return "_00640";
        }else if (size.equals("middle")){
            return "_00320";
        }else if (size.equals("small")){
            return "_00160";
        }else if (size.equals("avatar")){
            return "_00080";
        }else {
            return "_00320";
        }
    }

    public static String getImage(String image,String size) {
        // For example, getImage("42", "large") yields amazonImages + "42/42_00640".
        String url = amazonImages+""+ image + "/" + image + ImageUrl.getSize(size);
        return url;
    }

    public static String getImage(Long image,String size) {
        String url = amazonImages+"" + image + "/" + image + ImageUrl.getSize(size);
        return url;
    }

    public static String getImage(int image,String size) {
        String url = amazonImages+""+ image + "/" + image + ImageUrl.getSize(size);
        return url;
    }

    public static String getOriginal(Long image) {
        return amazonImages+ "" + image + "/" + image + ImageUrl.getSize("original");
    }

    /**
     * Unlike the other getters, this uses the "original/" folder and adds no size suffix.
     */
    public static String getOriginalFile(Long image) {
        return amazonImages+ "original/" + image;
    }

    public static String getSmall(Long image) {
        return amazonImages+ "" + image + "/" + image + ImageUrl.getSize("small");
    }
    public static String getAvatar(Long image) {
        return amazonImages+ "" + image + "/" + image + ImageUrl.getSize("avatar");
    }

    public static String getLarge(Long image) {
        return amazonImages+ "" + image + "/" + image + ImageUrl.getSize("large");
    }

    public static String getMiddle(Long image) {
        return amazonImages+ "" + image + "/" + image + ImageUrl.getSize("middle");
    }

    /**
     * The extension is appended directly after the id, so the caller supplies any separator it
     * needs.
     */
    public static String getVideoOriginal(Long video, String ex){
        Log.d(TAG, "getVideoOriginal: " +  amazonVideos + video + ex);
        return amazonVideos + video + ex;
    }

    public static void deleteImage(Context ct,int file_id){
        // Must be set before delegating, because the private deleteImage checks the connection
        // with this static field.
        context = ct;
        String delete_image_url = "http://image.host.example/deleteImage?"+"file_id="+file_id;
        deleteImage(delete_image_url);
    }

    public static void deleteImage(Context ct,Long file_id){
        context = ct;
        String delete_image_url = "http://image.host.example/deleteImage?"+"file_id="+file_id;
        deleteImage(delete_image_url);
    }

    public static void deleteImage(Context ct,String file_id){
        context = ct;
        String delete_image_url = "http://image.host.example/deleteImage?"+"file_id="+file_id;
        deleteImage(delete_image_url);
    }

    /**
     * Sends the delete request only when Connection.Connection(context) returns true. Otherwise
     * the method returns silently. The handler only logs, so callers never learn the outcome.
     */
    private static void deleteImage(final String url){
        LoopjPost loopjPost = new LoopjPost();
        if (Connection.Connection(context)){
            loopjPost.get(url ,new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(TAG,response.toString());
                    try {
                        Log.i(TAG,"onSuccess url = "+url);
                    }catch (Exception e){
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.i(TAG,"onFailure url = "+url);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.i(TAG,"onFailure url = "+url);
                }
            });
        }
    }
}
