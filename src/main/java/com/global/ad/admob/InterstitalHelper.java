/*
 * Keeps a static counter shared by every AdmobInterstitial to skip interstitials after a failed
 * load: any nonzero count makes isShow refuse and add one, and reaching four resets it to zero, so
 * one failure skips the next three constructions and the fourth shows again.
 */
package com.global.ad.admob;

import android.util.Log;

public class InterstitalHelper {

    private static final String TAG = "AdmobInterstitialHelper";
    private static int tryCount = 0;
    private static final int minTryCount = 0;
    private static final int maxTryCount = 4;

    public static boolean isShow() {
        boolean show = false;
        if (tryCount <= minTryCount) {
            show = true;
        }

        if (show) {
            restart();
        } else {
            error();
        }

        Log.d(TAG, "isShow: " + tryCount + " show " + show);
        return show;
    }

    public static void restart() {
        Log.d(TAG, "restart: ");
        tryCount = 0;
    }

    public static void error() {
        tryCount++;
        if (tryCount >= maxTryCount) {
            restart();
        }
        Log.d(TAG, "error: " + tryCount);
    }
}
