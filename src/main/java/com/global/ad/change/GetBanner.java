/*
 * Fills a container layout with one banner, chosen by the type passed in: 2 loads an AdMob smart
 * banner, 1 adds the in-house Banner view, and anything else hides the container. Callers set the
 * AdMob id first and then call set(); the container is painted white on construction, made visible
 * once a banner view is added, and set to GONE when there is nothing to show or the AdMob request
 * fails.
 */
package com.global.ad.change;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.global.ad.view.Banner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GetBanner {
    public static final String TAG = "GetBanner";
    private int bannerTime = 60;
    private String admobId = null;
    int type;
    Context context;
    RelativeLayout mainView;

    public GetBanner(Context _context, RelativeLayout _mainView, int _type) {
        this.context = _context;
        this.mainView = _mainView;
        this.type = _type;
        mainView.setBackgroundColor(Color.WHITE);
    }

    public void set() {
        // A container that already holds a child is left as is, so calling set() again does not
        // stack a second banner.
        if (mainView.getChildCount() > 0) {

        } else {
            if (type == 2) {
                setAdmob();
            } else if (type == 1) {
                setGlobal();
            } else {
                gone();
            }
        }

    }

    private RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so this is the plain align-parent-left rule with no anchor
        // view.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        return params;
    }

    private void setGlobal() {
        Banner banner = new Banner(context);
        banner.initialization(getBannerTime());
        mainView.addView(banner, getParams());
        mainView.setVisibility(View.VISIBLE);
    }

    private void setAdmob() {
        // Without an AdMob id there is nothing to request, so the slot is hidden instead of left
        // blank.
        if (getAdmobId() == null) {
            gone();
        } else {
            final AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getAdmobId());
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(TestDevice.getTestDevice()).build();
            try {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.d(TAG, "setBanner onAdFailedToLoad: " + i);
                        super.onAdFailedToLoad(i);
                        // A failed request hides the whole container and releases the ad view; the
                        // view stays attached to mainView, so a later set() call sees a child and
                        // does nothing.
                        gone();

                        try {
                            adView.destroy();
                        } catch (Exception e) {
                            gone();
                            e.printStackTrace();
                        }
                    }
                });

                adView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
                gone();
            }


            mainView.addView(adView, getParams());
            mainView.setVisibility(View.VISIBLE);
        }
    }

    private void gone() {
        mainView.setVisibility(View.GONE);
    }

    // setter getters for this class
    public int getBannerTime() {
        return bannerTime;
    }

    public String getAdmobId() {
        return admobId;
    }

    public void setAdmobId(String admobBannerId) {
        this.admobId = admobBannerId;
    }
}
