package com.cybetec.client.norrevex;

import android.util.Log;

/**
 * Prefixes every tag with "Norrevex : " and joins the parts with " , ": i("X", "a", "b") logs "a , b"
 * under "Norrevex : X". Nothing is logged while Config logging is off.
 */
public class Logs {
    private static String TAG = "Norrevex : ";

    public static void i(String tag, String msg1) {
        if (Config.isLog()) {
            Log.i(TAG + tag, msg1);
        }
    }

    public static void i(String tag, String msg1, String msg2) {
        if (Config.isLog()) {
            Log.i(TAG + tag, msg1 + " , " + msg2);
        }
    }

    public static void i(String tag, String msg1, String msg2, String msg3) {
        if (Config.isLog()) {
            Log.i(TAG + tag, msg1 + " , " + msg2 + " , " + msg3);
        }
    }

    public static void i(String tag, String msg1, String msg2, String msg3, String msg4) {
        if (Config.isLog()) {
            Log.i(TAG + tag, msg1 + " , " + msg2 + " , " + msg3 + " , " + msg4);
        }
    }

    public static void i(String tag, String msg1, String msg2, String msg3, String msg4, String msg5) {
        if (Config.isLog()) {
            Log.i(TAG + tag, msg1 + " , " + msg2 + " , " + msg3 + " , " + msg4 + " , " + msg5);
        }
    }
}
