package com.cybetec.client.automatic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.cybetec.client.new_post.SendPostReceiver;

/**
 * Schedules the background upload of the draft queue: sendDrafts sets a one-time alarm that
 * broadcasts to SendPostReceiver, which starts SendPostService; draftCancel removes that alarm.
 * Setting it again replaces the pending one.
 */
public class AlarmReceiverStartter {
    final String TAG = "AlarmReceiverStartter";
    /**
     * Wait before the next upload pass, in milliseconds.
     */
    static final long DRAFT_DELAY = 10 * 1000;
    static final int DRAFT_REQUEST = 0;

    Context context;

    public AlarmReceiverStartter(Context context) {
        this.context = context;
    }

    public void sendDrafts() {
        Log.d(TAG, "sendDrafts: ");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + DRAFT_DELAY, draftIntent());
    }

    public void draftCancel() {
        Log.d(TAG, "draftCancel: ");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(draftIntent());
    }

    private PendingIntent draftIntent() {
        Intent intent = new Intent(context, SendPostReceiver.class);
        return PendingIntent.getBroadcast(context, DRAFT_REQUEST, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
