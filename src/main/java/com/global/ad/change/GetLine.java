/*
 * Fills a container layout with one timeline-style ad, chosen by type and placement: type 2 loads
 * an AdMob native express ad sized by placement, type 1 adds the in-house TimeLineBig or
 * TimeLineSmall view, and any other type hides the container. The where value picks both the
 * in-house view and, through getHeight, the AdMob height. Callers set the AdMob id and then call
 * set(); the container turns visible when a view is added and GONE when there is nothing to show
 * or the ad fails to load.
 */
package com.global.ad.change;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.global.ad.view.TimeLineBig;
import com.global.ad.view.TimeLineSmall;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

public class GetLine {
    public static final String TAG = "GetLine";
    private int bannerTime = 60;
    private String admobId = null;
    private int height = 350;
    private int where = 1;
    int type;
    Context context;
    RelativeLayout mainView;

    public GetLine(Context _context, RelativeLayout _mainView, int _type,int _where) {
        this.context = _context;
        this.mainView = _mainView;
        this.type = _type;
        this.where=_where;
    Log.d(TAG, "GetLine: type"+_type);
        mainView.setBackgroundColor(Color.WHITE);
    }

    public void set() {
        // An existing child means the slot is already filled, so repeat calls add nothing.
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
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        return params;
    }

    private void setGlobal() {
        // Only placement 2 gets the big timeline; 0, 1 and any other value get the small one.
        if (getWhere()==2){
            TimeLineBig line = new TimeLineBig(context);
            mainView.addView(line, getParams());
            mainView.setVisibility(View.VISIBLE);
        }else {
            TimeLineSmall line = new TimeLineSmall(context);
            mainView.addView(line, getParams());
            mainView.setVisibility(View.VISIBLE);

        }
    }

    private void setAdmob() {
        if (getAdmobId() == null) {
            gone();
        } else {
            final NativeExpressAdView mAdView = new NativeExpressAdView(context);
            // Full width with the height from getHeight, for example 400 for placement 2, which
            // the AdSize constructor takes in dp.
            mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, getHeight()));
            mAdView.setAdUnitId(getAdmobId());
            // Video creatives start muted; the lifecycle callback and onAdLoaded below only log
            // and change no state.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            mAdView.setVideoOptions(videoOptions);
            final VideoController mVideoController = mAdView.getVideoController();
            mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    Log.d(TAG, "Video playback is finished.");
                    super.onVideoEnd();
                }
            });
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mVideoController.hasVideoContent()) {
                        Log.d(TAG, "Received an ad that contains a video asset.");
                    } else {
                        Log.d(TAG, "Received an ad that does not contain a video asset.");
                    }
                }


                @Override
                public void onAdFailedToLoad(int i) {
                    Log.d(TAG, "setBanner onAdFailedToLoad: " + i);
                    super.onAdFailedToLoad(i);
                    // As in GetBanner, failure hides the container and destroys the ad view, which
                    // stays a child of mainView.
                    gone();

                    try {
                        mAdView.destroy();
                    } catch (Exception e) {
                        gone();
                        e.printStackTrace();
                    }
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(TestDevice.getTestDevice()).build();
            // The view is added right after the request is sent, so the slot becomes visible
            // before the ad arrives.
            mAdView.loadAd(adRequest);
            mainView.addView(mAdView, getParams());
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

    public void setBannerTime(int bannerTime) {
        this.bannerTime = bannerTime;
    }

    public String getAdmobId() {
        return admobId;
    }

    public void setAdmobId(String admobBannerId) {
        this.admobId = admobBannerId;
    }

    public int getHeight() {
        // Placements 0, 1 and 2 overwrite the stored height with 350, 300 and 400, so setHeight
        // only takes effect for other placements; for example where 5 with setHeight(250) yields
        // 250, and with no setHeight call the default 350.
        if (getWhere()==2){
            setHeight(400);
        }else if (getWhere()==0){
            setHeight(350);
        }else if (getWhere()==1){
            setHeight(300);
        }
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }
}
