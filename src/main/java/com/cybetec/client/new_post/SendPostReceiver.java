/*
 * Reacts to a broadcast by starting SendPostService when the ItemList built from the context
 * reports isOk and the service is not already running. It checks the service's static isRunning
 * flag first, then scans the system's list of running services. The service is started only when
 * both checks find it stopped.
 */
package com.cybetec.client.new_post;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybetec.client.send_post.ItemList;

import java.util.Iterator;
import java.util.List;

public class SendPostReceiver extends BroadcastReceiver {
    Context context;
    String TAG = "SendPostReceiver";

    public void onReceive(Context context, Intent intent) {
        // Stored before isServiceRunning is called, because that method reads this field instead
        // of taking the context as a parameter.
        this.context = context;

        Log.d(TAG, "onReceive: ");
        ItemList itemList = new ItemList(context);
        if(itemList.isOk()){
            Log.d(TAG, "DrafList controlDrafts: 1");
            if(SendPostService.isRunning){
                Log.d(TAG, "DrafList controlDrafts: 2");
            }else {
                if(isServiceRunning(SendPostService.class.getName())){
                    Log.d(TAG, "DrafList controlDrafts: 3");

                }else {
                    Log.d(TAG, "DrafList controlDrafts: 4");
                    Intent sendIntent = new Intent(context, SendPostService.class);
                    context.startService(sendIntent);
                }
            }
        }else {
            Log.d(TAG, "DrafList controlDrafts: 5");
        }


    }
    private boolean isServiceRunning(String serviceName) {
        boolean serviceRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        // Requests at most 5000 running services and compares each one's class name with the
        // requested name. The loop does not stop at a match, but once the result is set to true it
        // stays true.
        List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(5000);
        Iterator<ActivityManager.RunningServiceInfo> i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningServiceInfo runningServiceInfo = (ActivityManager.RunningServiceInfo) i.next();

            if(runningServiceInfo.service.getClassName().equals(serviceName)){
                serviceRunning = true;
            }
        }
        return serviceRunning;
    }
}
