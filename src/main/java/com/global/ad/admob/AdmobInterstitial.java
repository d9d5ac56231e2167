/*
 * Wraps one AdMob interstitial whose creation is gated by InterstitalHelper: the constructor
 * builds the InterstitialAd only when InterstitalHelper.isShow() allows it, and showAd then sets
 * the unit id, requests an ad and displays it as soon as it loads. A successful load resets the
 * helper's shared counter and a failed load counts as an error, which decides whether later
 * instances get an ad at all. setAdId must be called before showAd, since showAd does nothing
 * while either the ad or the id is null.
 */
package com.global.ad.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial {

    Context context;
    InterstitialAd adView;
    final String TAG = "AdmobInterstitial";
    String adId;

    public AdmobInterstitial(Context _context) {
        this.context = _context;

        // isShow also updates the shared counter, so each construction counts as one attempt.
        if (InterstitalHelper.isShow()) {
            Log.d(TAG, "AdmobInterstitial: show true");
            adView = new InterstitialAd(context);
        } else {
            Log.d(TAG, "AdmobInterstitial: show false");
        }

    }


    public void showAd() {
        if (adView != null && adId != null) {
            adView.setAdUnitId(getAdId());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.d(TAG, "onAdClosed: ");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.d(TAG, "onAdFailedToLoad: ");
                    InterstitalHelper.error();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.d(TAG, "onAdLeftApplication: ");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.d(TAG, "onAdOpened: ");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    InterstitalHelper.restart();
                    Log.d(TAG, "onAdLoaded: ");
                    // Showing from onAdLoaded makes the interstitial appear as soon as the request
                    // completes.
                    adView.show();
                }
            });
        }
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
