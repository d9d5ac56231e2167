// Part of the stand-in for AdMob's ad views (no registry serves the AdMob library): an empty view
// that shows nothing and reports every load to its listener as a failed load ("no fill"), so the
// caller's fall-back runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

abstract class AdViewBase extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    AdViewBase(Context context) {
        super(context);
    }

    AdViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The failure is reported later on the main thread, as a real load answers later; so a listener
     * set just after loadAd still hears it.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
