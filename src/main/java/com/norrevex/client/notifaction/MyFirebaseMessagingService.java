/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications that open
 * ClientActivity. onMessageReceived stores the base context in a field, reads the "type", "extra",
 * "data_id" and "data" entries from the payload, and passes them to one handler per type. The
 * handlers parse a JSON string with Gson, put a "where" code and ids in the intent, and post the
 * notification through NotificationManager. Comment and message handlers check the static
 * MessagesFragment.online and conId fields to decide whether the user is already looking at that
 * conversation. Handlers read the context field, so they only work after onMessageReceived has set
 * it.
 */
package com.norrevex.client.notifaction;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norrevex.client.ClientActivity;
import com.norrevex.client.R;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.conversations.Messages.GetMessage;
import com.cybetec.client.conversations.Messages.MessagesFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.notifaction.PostNotifaction;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set at the start of every onMessageReceived call; all handlers use it for resources, Glide
     * and the notification manager.
     */
    Context context;

    /**
     * Local codes passed to notId only to decide whether a request code is random; they are not
     * the payload "type" strings.
     */
    final int NEW_COMMENT = 0 ;
    final int ALL_NOT = 1;
    final int MESSAGE = 2;
    final int ALL_DEVICE = 3;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Empty defaults mean a payload without a known "type" matches no branch below and posts
        // nothing.
        String type="";
        String extra="";
        String data="";
        context = getBaseContext();
        // Starts as the FCM message id; a "data_id" payload entry replaces it in the loop.
        String data_id = remoteMessage.getMessageId();
        if(remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Only type, extra, data_id and data are kept; last_id, title and message are read but
            // ignored, as are any other keys.
            for (Map.Entry<String, String> entry :
                    remoteMessage.getData().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                Log.d(TAG, "key, " + key + " value " + value);
                if ((key.equals("type"))) {type = value;}
                else if (key.equals("extra")) { extra = value;}
                else if (key.equals("data_id")) { data_id = value;}
                else if (key.equals("last_id")){ // nothing
                } else if (key.equals("title")){ // nothing
                } else if (key.equals("message")){ // nothing
                }else if (key.equals("data")) { data = value;}

            }
        }

        // The notification body is only logged; no notification is built from it here.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Refresh the user's notifications

        try{
            // Wrapped so that any exception from the refresh is printed and the message is still
            // dispatched below.
            TabActivity.refreshUserNotifactions();
        }catch (Exception e){
            e.printStackTrace();
        }

        // moderation gets the "data" entry while the other handlers get "extra"; message and
        // all_device take their ids from the parsed JSON, not from data_id.
        if(type.equals("new_comment")){
            new_comment(data_id, extra);
        } else if (type.equals("all_not")){
            all_not(data_id, extra);
        }else if (type.equals("message")){
            message(extra);
        }else if (type.equals("moderation")){
            moderation(data);
        }else if (type.equals("all_device")){
            all_device(extra);
        }
    }

    private void all_not(String data_id, String extra) {
        // Posts unless the messages screen is online and its conId equals data_id.
        if((! MessagesFragment.online) || (! MessagesFragment.conId.equals(data_id))) {
            Intent intent = new Intent(context, ClientActivity.class);
            intent.putExtra("where", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent piGetPost = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bm_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.info);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon)
                    .setLargeIcon(bm_icon)
                    .setContentTitle(context.getResources().getString(R.string.new_notifactions,extra))
                    .setContentText(context.getResources().getString(R.string.new_notifactions,extra))
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setContentIntent(piGetPost);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Using data_id.hashCode() as the id means a later notification with the same data_id
            // replaces the earlier one.
            notificationManager.notify(data_id.hashCode(), notificationBuilder.build());
        }
    }

    /**
     * The parameter receives the payload "data" entry; it must hold JSON with an "app_id" value,
     * because that id is dereferenced for the request code and notification id.
     */
    private void moderation(String extra) {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = builder.create();

        final Data data = gson.fromJson(extra, Data.class);

            Intent intent = new Intent(context, ClientActivity.class);
            intent.putExtra("where", 5);
            // Stored as a Long extra.
            intent.putExtra("appId",data.getAppId());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Not all_not's request code 0: matching ignores extras, so that one's "where" would open.
            PendingIntent piGetPost = PendingIntent.getActivity(this, data.getAppId().hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bm_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.info);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon)
                    .setLargeIcon(bm_icon)
                    .setContentTitle(context.getResources().getString(R.string.show_moderation_post_title))
                    .setContentText(context.getResources().getString(R.string.show_moderation_post_count,String.valueOf(data.getCount())))
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setContentIntent(piGetPost);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Request code and notification id are both the app id hash, so a newer moderation
            // notice for the same app replaces the older one.
            notificationManager.notify(data.getAppId().hashCode(), notificationBuilder.build());
    }

    private void new_comment(String data_id, String extra){
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = builder.create();

        // extra holds the comment notification JSON; its comment, profile and ids are read below.
        PostNotifaction postNotifaction = gson.fromJson(extra,PostNotifaction.class);

        if((! MessagesFragment.online) || (! MessagesFragment.conId.equals(data_id))) {
            Intent intent = new Intent(context, ClientActivity.class);
            intent.putExtra("where", 1);
            intent.putExtra("appId", postNotifaction.getAppId());
            intent.putExtra("post_id", postNotifaction.getPostId());
            intent.putExtra("sub_item_id", postNotifaction.getItemId());
            intent.putExtra("other_id", postNotifaction.getOtherId());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A fresh random request code keeps each comment's pending intent distinct, so its own
            // post_id and sub_item_id are delivered rather than those of an earlier one.
            PendingIntent piGetPost = PendingIntent.getActivity(this, notId(NEW_COMMENT), intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // For example a profile name "Ann" and text "hi" give "Ann, hi".
            String text = postNotifaction.getComment().getProfil().getName() + ", " + postNotifaction.getComment().getText();
            Bitmap theBitmap = null;
            String img_url = ImageUrl.getImage(postNotifaction.getComment().getProfil().getAvatar(), "middle");
            try {
                // get() blocks this call until Glide has loaded the avatar or failed.
                theBitmap = Glide.
                        with(context).
                        load(img_url).
                        asBitmap().
                        into(-1, -1).
                        get();

            } catch (final ExecutionException e) {
                // On failure theBitmap stays null and the check below falls back to a bundled
                // drawable.
                Log.e(TAG, e.getMessage());
            } catch (final InterruptedException e) {
                Log.e(TAG, e.getMessage());
            }
            if (theBitmap == null) {
                theBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.message_white);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon)
                    .setLargeIcon(theBitmap)
                    .setContentTitle(context.getResources().getString(R.string.new_comment))
                    .setContentText(text)
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setContentIntent(piGetPost);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id comes from data_id, while the request code is random, so the
            // same conversation replaces its notification but keeps a new intent.
            notificationManager.notify(data_id.hashCode(), notificationBuilder.build());
        }

    }

    private void message(String extra){
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = builder.create();
        GetMessage getMessage = gson.fromJson(extra,GetMessage.class);

        // Conversation id from the message JSON; it is the key for both the open-screen check and
        // the notification id.
        Long data_id = getMessage.getConId();
        // String concatenation turns the id into text, so a missing id becomes "null".
        String last_id = ""+ getMessage.getId();
        String title = ""+ getMessage.getProfil().getName();
        String messageBody = getMessage.getMessage();
        Log.d(TAG, "message: last_id "+last_id +" data_id "+data_id);
        // When the matching conversation is open, the screen is refreshed up to last_id and no
        // notification is posted.
        if(MessagesFragment.online && (MessagesFragment.conId.equals(data_id))){
            MessagesFragment.refreshLastMessage(last_id);
        }else{
            Intent intent = new Intent(context, ClientActivity.class);
            intent.putExtra("where", 3);
            // Passed as a Long extra.
            intent.putExtra("con_id", getMessage.getConId());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notId(MESSAGE) /* Request code */,
                    intent, PendingIntent.FLAG_ONE_SHOT);
            Bitmap theBitmap = null;

            String img_url = ImageUrl.getImage(getMessage.getProfil().getAvatar(), "middle");
            try {
                theBitmap = Glide.
                        with(context).
                        load(img_url).
                        asBitmap().
                        into(-1, -1).
                        get();

            } catch (final ExecutionException e) {
                Log.e(TAG, e.getMessage());
            } catch (final InterruptedException e) {
                Log.e(TAG, e.getMessage());
            }
            if (theBitmap == null){theBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.message_white);}

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon)
                    .setLargeIcon(theBitmap)
                    .setContentTitle(context.getResources().getString(R.string.app_name) + " " + title)
                    .setContentText(messageBody)
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Long.hashCode() folds the value to an int, e.g. conversation 7 gives id 7, so new
            // messages in one conversation replace its notification.
            notificationManager.notify(data_id.hashCode(), notificationBuilder.build());
        }

    }

    private void all_device(String extra) {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = builder.create();
        // extra holds a post JSON; its id, title and image id drive the notification.
        Post post = gson.fromJson(extra, Post.class);

        Long data_id = post.getId();
        Intent intent = new Intent(context, ClientActivity.class);
        // Same "where" code as new_comment, but only post_id is sent.
        intent.putExtra("where", 1);
        intent.putExtra("post_id", data_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notId(ALL_DEVICE), intent, PendingIntent.FLAG_ONE_SHOT);
        String title = context.getResources().getString(R.string.app_name);
        String messageBody;
        // Without a post title the body falls back to the new_notifactions string formatted with
        // "1".
        if(post.getTitle() != null){messageBody = post.getTitle();}
        else {messageBody = context.getResources().getString(R.string.new_notifactions, "1");}
        Bitmap theBitmap = null;
        // The image is only fetched when the post has one; both the no-image case and a failed
        // load use the app icon.
        if (post.getImageId() != null) {
            String img_url = ImageUrl.getImage(post.getImageId(), "middle");
            try {
                theBitmap = Glide.
                        with(context).
                        load(img_url).
                        asBitmap().
                        into(-1, -1).
                        get();

            } catch (final ExecutionException e) {
                Log.e(TAG, e.getMessage());
            } catch (final InterruptedException e) {
                Log.e(TAG, e.getMessage());
            }
            if (theBitmap == null) {
                theBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
            }
        }else{
            theBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(theBitmap)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id comes from the post id, so a second broadcast of the same post replaces the
        // first.
        notificationManager.notify(data_id.hashCode(), notificationBuilder.build());


    }

    private class Data {

        @Expose
        @SerializedName("app_id")
        private Long appId;

        @SerializedName("count")
        @Expose
        private Integer count = 0;

        public Integer getCount() {
            return count;
        }

        public Long getAppId() {
            return appId;
        }

    }

    // Random request code for the given notification types, 0 otherwise
    public int notId(int type){
        int notId = 0;
        // ALL_NOT, or any other value, yields the fixed code 0; a new Random is created on every
        // call, and nextInt() covers the whole int range, negative values included.
        if (type == NEW_COMMENT || type == MESSAGE || type == ALL_DEVICE){
            Random rand = new Random();
            notId = rand.nextInt();
        }

        return notId;
    }
}
