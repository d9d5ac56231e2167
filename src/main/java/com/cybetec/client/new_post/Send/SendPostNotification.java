/*
 * Shows and updates one system notification that follows the publishing of a post. notify with a
 * count posts a silent pending notification under a random id and stores the context, builder,
 * manager and id in static fields. progress and progressFinish then reuse that shared state to
 * redraw or remove the same notification, so they must run after it. The three-argument notify
 * instead posts a finished notification that opens the app with the post id. Because the state is
 * static, each new notify call points later updates at the new notification.
 */
package com.cybetec.client.new_post.Send;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.Date;
import java.util.Random;

public class SendPostNotification {
    private static final String TAG = "SendPostNotification";
    private static final String NOTIFICATION_TAG = "SendPost";
    public static Context context;
    public static Resources res;
    public static int count;
    public static int now_count;
    /**
     * Notification id and PendingIntent request code, drawn from 0 to 554; posting with an id
     * already showing replaces that notification.
     */
    public static int number;
    public static Long postId;
    public static NotificationManager mNotificationManager;
    public static NotificationCompat.Builder builder;
    /**
     * Minimum milliseconds between progress redraws, shared by every instance.
     */
    static int standbyTime;
    /**
     * startTime begins at 0, so the first progress call measures from the epoch, which is far
     * above the interval, and the next call redraws.
     */
    long startTime;
    long elapsedTime=0;

    public static void notify(final Context _context, String title, Long _postId, int _count) {
        context = _context;
        postId = _postId;
        Random r = new Random();
        number = r.nextInt(555);
        count = _count;
        now_count=0;
        if (count<=5){
            standbyTime=500;
        }else if (count>5 && count<=10){
            standbyTime=2000;
        }else if (count>10){
            standbyTime=3000;
        }else{
            standbyTime=2000;
        }
        // Sets the redraw interval used by progress to 1000*60*5 = 300000 ms, five minutes.
        standbyTime=1000*60*5;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setDefaults(0) keeps this first notification free of sound and vibration, and it has no
        // content intent.
        builder = new NotificationCompat.Builder(context).setDefaults(0)
                .setSmallIcon(R.drawable.post_send_friend)
                .setContentTitle(getTitle(title))
                .setContentText(context.getString(R.string.publishing_post_pending))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setTicker(getTitle(title))
        .setAutoCancel(true).setOngoing(false);
        mNotificationManager.notify(number, builder.build());
    }
    public static void notify(final Context _context, String title, Long _postId) {
        context = _context;
        postId = _postId;
        Random r = new Random();
        number = r.nextInt(555);
        Intent notificationIntent = null;
        try {
            // Opens the app's launcher activity when one exists and falls back to TabActivity; the
            // where and post_id extras carry the post along.
            notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (notificationIntent == null) {
            notificationIntent = new Intent(context, TabActivity.class);
        }
        notificationIntent.putExtra("where", 1);
        notificationIntent.putExtra("post_id", postId);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent intent;
        // Using number as the request code keeps the PendingIntents of different notifications
        // apart; FLAG_ONE_SHOT lets it fire only once.
        intent = PendingIntent.getActivity(context, number, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.post_send_friend)
                .setContentTitle(getTitle(title))
                .setContentText(context.getString(R.string.go_post))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setTicker(getTitle(title))
                .setContentIntent(intent)
                .setAutoCancel(true).setOngoing(false);

        mNotificationManager.notify(number, builder.build());
    }


    /**
     * Records the caller's progress but redraws at most once per standbyTime. A call within the
     * interval only measures the time since the last redraw. The first call after the interval
     * posts to the main looper, which adds one to now_count, shows an indeterminate bar and
     * restarts the clock. Needs notify with a count first, because builder, context and count come
     * from it.
     */
    public void progress(int _now_count, final String title) {
        now_count = _now_count;
        Log.d(TAG, "progress: count "+count+" now_count "+now_count);
        if (elapsedTime>standbyTime){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                         // now_count was just set by the caller, so the redraw shows one more than
                         // reported, never beyond count.
                         if (now_count<count) {
                             now_count++;
                             builder.setProgress(count, now_count, true);
                             builder.setContentTitle(getTitle(title));
                             builder.setContentText(context.getString(R.string.publishing_post));
                             builder.setDefaults(0);
                             builder.setAutoCancel(true);
                             builder.setOngoing(false);
                             mNotificationManager.notify(number, builder.build());
                             startTime = System.currentTimeMillis();
                             elapsedTime = 0;
                         }

                }
            });
        }else{
            long endTime = new Date().getTime();
            elapsedTime = endTime - startTime;
        }
    }

    /**
     * Appends the app name in parentheses; it reads the static context, so a notify call must have
     * set it first.
     */
    public static String getTitle(String target){
        return target+" ("+context.getString(R.string.app_name)+")";
    }

    /**
     * On success, turns the same notification into a tappable one that opens TabActivity at the
     * post. It clears the bar with setProgress(0, 0, false) and plays default sound, vibration and
     * lights only when sound is true. On failure, it removes the notification.
     */
    public void progressFinish(final String title,boolean suc, boolean sound) {
        if (suc) {
            Intent notificationIntent = new Intent(context, TabActivity.class);
            notificationIntent.putExtra("where", 1);
            notificationIntent.putExtra("post_id", postId);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent intent;
            intent = PendingIntent.getActivity(context, number, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            if (sound) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                builder.setDefaults(0);
            }
            builder.setContentTitle(getTitle(title));
            builder.setContentText(context.getString(R.string.go_post));
            builder.setProgress(0, 0, false);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setContentIntent(intent);
            mNotificationManager.notify(number, builder.build());
        } else {
            mNotificationManager.cancel(number);
        }
    }
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.notify(NOTIFICATION_TAG, 0, notification);
        } else {
            nm.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.cancel(NOTIFICATION_TAG, 0);
        } else {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }
}
