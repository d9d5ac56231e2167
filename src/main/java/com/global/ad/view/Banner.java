package com.global.ad.view;

import android.content.Context;

import com.global.ad.AdRequestType;
import com.global.ad.Init;
import com.global.ad.R;

/**
 * The banner strip: TimeLineSmall's requests and reports with the banner type, showing the
 * background, icon, the first text and the button. After bannerTime seconds on screen it fetches
 * the next ad.
 */
public class Banner extends TimeLineSmall {
    int bannerTime;

    //for code create
    public Banner(Context context) {
        super(context);
        TAG = "Banner";
    }

    //for test add
    public Banner(Context context, Long ad_id) {
        super(context, ad_id);
        TAG = "Banner";
    }

    @Override
    int getType() {
        return AdRequestType.BANNER;
    }

    @Override
    int getLayout() {
        return R.layout.banner;
    }

    public void initialization(int _bannerTime) {
        bannerTime = _bannerTime;
        init = new Init(getContext());
        setCook();
    }

    @Override
    void setAdTexts() {
        setAdText(content.getText1(), title_1, text_1);
    }

    @Override
    void setShowHandler() {
        super.setShowHandler();
        showHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(true);
                getRequestAd();
            }
        }, bannerTime * 1000L);
    }
}
