/*
 * Loads an AdMob banner into an AdView and shows or hides the enclosing RelativeLayout depending
 * on whether the ad loaded. Both constructors end by calling start(), which builds a request,
 * loads it and attaches a listener. pause() pauses the ad and hides the layout.
 */
package com.telnenor.image;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Banner {
    private final AdView mAdView;
    private final RelativeLayout relativeLayout;
    private Activity activity;
    private AdRequest adRequest;



    public Banner(AdView mAdView,RelativeLayout relativeLayout) {
        this.mAdView=mAdView;
        this.relativeLayout=relativeLayout;
        start();
    }
    /**
     * findViewById returns null if the activity's layout is not set yet. In that case start() and
     * pause() do nothing, because mAdView is null.
     */
    public Banner(Activity activity) {
        this.activity=activity;
        this.mAdView= (AdView) activity.findViewById(R.id.adView);
        this.relativeLayout=(RelativeLayout) activity.findViewById(R.id.banner_layout);
        start();
    }

    /**
     * Starts at 0 and is read by the failure listener.
     */
    int error=0;
    public void pause(){
        // When mAdView is set, relativeLayout must also be non-null, since it is hidden here.
        if(mAdView!=null) {
            mAdView.pause();
            relativeLayout.setVisibility(View.GONE);
        }
    }
    public void start(){
        if(mAdView!=null) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice("F5632A88B235EE9626B4DEF5075960A8")
                    .addTestDevice("2E3B9086C0F077094B2D3EEC38B1AE41")
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);

                    // On a failed load, the banner layout is hidden while error is under 10.
                    if(error<10) {
                        adRequest = new AdRequest.Builder()
                                .build();
                        if (relativeLayout.getVisibility() != View.GONE )
                            relativeLayout.setVisibility(View.GONE);
                    }else{
                        error++;
                    }
                }

                // A successful load makes the layout visible again. The visibility check skips
                // redundant calls.
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (relativeLayout.getVisibility() != View.VISIBLE )
                        relativeLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
