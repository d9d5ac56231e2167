/*
 * Holds process-wide ad settings in static fields and decides from them whether each ad placement
 * is shown and when an interstitial appears. The four *_type fields share one rule, read by
 * isLine, isContainer, isBanner and isGalery: 0 means off, 1 means on, 2 means on only when the
 * matching unit id string is non-null, and any other value means off. showInterstitialCount keeps
 * a static call counter, so only some of its calls reach showInterstitial, which builds a new
 * AdmobInterstitial on every call.
 */
package com.cybetec.client;

import android.content.Context;
import android.util.Log;

import com.global.ad.admob.AdmobInterstitial;

public class AdCfg {

    private static final String TAG = "AdmobInterstitial";
    public static int banner_type = 0;
    public static int line_type = 0;
    public static int galery_type = 0;
    public static int container_type = 0;

    public static String admobBanner = null;
    public static String admobLine = null;
    public static String admobGalery = null;
    public static String admobInterstitial = null;

    public static int time_line_ad_count = 8;
    public static int comment_ad_count = 8;
    public static int galery_ad_count = 8;


    /**
     * Call counter for showInterstitialCount; it starts equal to interstitial_count, so the very
     * first counted call shows an ad.
     */
    private static int interstitialLoop;
    private static int interstitial_count = 8;

    /**
     * Also resets the counter, so the next counted call shows an ad; a count of zero would make
     * the modulo in showInterstitialCount throw ArithmeticException.
     */
    public static void setInterstitialCount(int _interstitial_count) {
        interstitial_count = _interstitial_count;
        interstitialLoop = interstitial_count;
    }

    static {
        interstitialLoop = interstitial_count;
    }


    public static boolean isLine() {
        boolean result = false;
        if (line_type == 2) {
            result = admobLine != null;
        } else if (line_type == 1) {
            result = true;
        } else if (line_type == 0) {
            result = false;
        }
        return result;

    }

    public static boolean isContainer() {
        boolean result = false;
        if (container_type == 2) {
            // Mode 2 here tests admobLine, the same id that isLine uses.
            result = admobLine != null;
        } else if (container_type == 1) {
            result = true;
        } else if (container_type == 0) {
            result = false;
        }
        return result;

    }

    public static boolean isBanner() {
        boolean result = false;
        if (banner_type == 2) {
            result = admobBanner != null;
        } else if (banner_type == 1) {
            result = true;
        } else if (banner_type == 0) {
            result = false;
        }
        return result;
    }

    public static boolean isGalery() {

        boolean result = false;
        if (galery_type == 2) {
            result = admobGalery != null;
        } else if (galery_type == 1) {
            result = true;
        } else if (galery_type == 0) {
            result = false;
        }
        return result;

    }


    public static boolean isInterstitial() {

        if (admobInterstitial == null) {
            Log.d(TAG, "isInterstitial: null");
        }
        return admobInterstitial != null;
    }

    public static void showInterstitial(Context mContext) {
        if (isInterstitial()) {
            AdmobInterstitial ad = new AdmobInterstitial(mContext);
            ad.setAdId(admobInterstitial);
            ad.showAd();
        }
    }

    public static void showInterstitialCount(Context mContext) {
        if (isInterstitial()) {

            // With a count of 8 the counter runs 8, 9 … 15, 16; the calls at 8 and 16 show an ad
            // and reset it to 8, so ads appear on the first call and on every eighth call after
            // it.
            if (interstitialLoop % interstitial_count == 0) {

                interstitialLoop = interstitial_count;
                showInterstitial(mContext);

            }
            interstitialLoop = interstitialLoop + 1;
            Log.d(TAG, "showInterstitialCount: " + interstitialLoop);
        }

    }
}
