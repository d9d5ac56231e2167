/*
 * Answers whether the device has a usable network right now, using the active network info from
 * ConnectivityManager. The two overloads named Connection also emit a "Connected" or "Not
 * Connected" message, one through app.i and one through Android's Log under the "Connection" tag.
 * newConnection only returns the flag.
 */
package com.cybetec.client.norrevex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Connection {
    private static String TAG = "Connection";
    public Connection() {
    }

    /**
     * Despite sharing the class name, this is an instance method that returns a flag, not a
     * constructor. It reads the connectivity service through app.context.
     */
    public boolean Connection(App app) {
        boolean connected = false;
        ConnectivityManager conMgr = (ConnectivityManager)
                app.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            connected = true;
            app.i(TAG, "Connected");
        } else {
            connected = false;
            app.i(TAG,"Not Connected");
        }
        return connected;
    }
    public static boolean Connection(Context context) {
        boolean connected = false;
        ConnectivityManager conMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass: the active info is non-null, available and connected. A
        // missing network or one still connecting gives false.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            connected = true;
            Log.i(TAG, "Connected");
        } else {
            connected = false;
            Log.i(TAG,"Not Connected");
        }
        return connected;
    }
    /**
     * Connected when the active network reports connected; logs nothing, the callers log the
     * result themselves.
     */
    public static boolean newConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
