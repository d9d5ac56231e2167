package com.telnenor.image.norrevex;

import android.util.Log;

/**
 * Each tag gets the "Norrevex : " prefix and the messages are joined with " , ". For example,
 * i("X","a","b") logs "a , b" under tag "Norrevex : X".
 */
public class Logs {
    private static String TAG="Norrevex : ";

    public Logs() {
    }
    public static void i(String tag, String msg1) {
        // Nothing is logged while Config.isLog() is false.
        if (Config.isLog()) Log.i(TAG+tag, msg1);
    }
    public static void i(String tag, String msg1, String msg2) {
        if (Config.isLog()) Log.i(TAG+tag, msg1+" , "+msg2);
    }
    public static void i(String tag, String msg1, String msg2, String msg3) {
        if (Config.isLog()) Log.i(TAG+tag, msg1+" , "+msg2+" , "+msg3);
    }
    public static void i(String tag, String msg1, String msg2, String msg3,String msg4) {
        if (Config.isLog()) Log.i(TAG+tag, msg1+" , "+msg2+" , "+msg3+" , "+msg4);
    }
    public static void i(String tag, String msg1, String msg2, String msg3,String msg4,String msg5) {
        if (Config.isLog()) Log.i(TAG+tag, msg1+" , "+msg2+" , "+msg3+" , "+msg4+" , "+msg5);
    }
}
