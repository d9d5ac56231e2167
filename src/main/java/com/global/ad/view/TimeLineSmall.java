package com.global.ad.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.norrevex.Connection;
import com.global.ad.AdRequest;
import com.global.ad.AdRequestType;
import com.global.ad.AdText;
import com.global.ad.AdType;
import com.global.ad.AdUrl;
import com.global.ad.Content;
import com.global.ad.Cook;
import com.global.ad.ImageUrl;
import com.global.ad.Init;
import com.global.ad.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The small in-feed ad: the same requests and show/click reports as TimeLineBig, showing the
 * background, icon, the first two texts and the button. Banner reuses it with its own type and
 * layout.
 */
public class TimeLineSmall extends FrameLayout {
    String TAG = "TimeLineSmall";
    //test flag
    boolean test = false;
    Content content;
    AdRequest adRequest;
    Cook cook = null;
    Init init;
    int showSecond = 1000;
    Handler showHandler;
    boolean isLoading = true;
    // view objects
    ImageView background, icon;
    RelativeLayout button;
    TextView button_text;
    TextView title_1, text_1;
    TextView title_2, text_2;

    //for code create
    public TimeLineSmall(Context context) {
        super(context);
        init();
    }

    //for test add
    public TimeLineSmall(Context context, Long ad_id) {
        super(context);
        test = true;
        init();
        getTestAd(ad_id);
    }

    int getType() {
        return AdRequestType.TIME_LINE_SMALL;
    }

    int getLayout() {
        return R.layout.time_line_small;
    }

    private void init() {
        inflate(getContext(), getLayout(), this);
        background = (ImageView) findViewById(R.id.background);
        icon = (ImageView) findViewById(R.id.icon);
        button = (RelativeLayout) findViewById(R.id.button);
        button_text = (TextView) findViewById(R.id.button_text);
        title_1 = (TextView) findViewById(R.id.title_1);
        text_1 = (TextView) findViewById(R.id.text_1);
        title_2 = (TextView) findViewById(R.id.title_2);
        text_2 = (TextView) findViewById(R.id.text_2);
    }

    // The ad takes the whole width it is given, also inside GetLine's WRAP_CONTENT slot.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAll();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (test) {
            return;
        }
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            clearShowHandler();
        } else if (visibility == View.VISIBLE) {
            setLoading(true);
            boolean new_request = false;
            if (adRequest != null) {
                if (adRequest.getShow() && adRequest.getClick()) {
                    new_request = true;
                }
            } else {
                new_request = true;
            }
            Log.d(TAG, "onWindowVisibilityChanged: " + new_request);
            if (new_request) {
                getRequestAd();
            } else {
                showContent();
            }
        }
    }

    void setLoading(boolean b) {
        isLoading = b;
    }

    void setCook() {
        if (init == null) {
            init = new Init(getContext());
        }
        cook = new Cook(init.getAppId(), init.getProfilId(), init.isGuest(), Locale.getDefault().getCountry(), Locale.getDefault().getLanguage(), getType());
    }

    void setAdTexts() {
        setAdText(content.getText1(), title_1, text_1);
        setAdText(content.getText2(), title_2, text_2);
    }

    void setAdText(AdText adText, TextView title, TextView text) {
        if (adText.getTitle().length() > 0) {
            title.setVisibility(VISIBLE);
            text.setVisibility(VISIBLE);
            title.setText(adText.getTitle());
            title.setTextColor(Color.parseColor(adText.getTitleColor()));
            text.setText(adText.getText());
            text.setTextColor(Color.parseColor(adText.getTextColor()));
        } else {
            title.setVisibility(GONE);
            text.setVisibility(GONE);
        }
    }

    private void setIcon() {
        if (adRequest.getIcon() == null || adRequest.getIcon().toString().equals("0")) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(ImageUrl.getImage(adRequest.getIcon(), "middle"))
                    .centerCrop()
                    .crossFade()
                    .into(icon);
        }
    }

    private void setBackground() {
        // A shown ad can be followed by another one in the same view, so the old picture goes.
        Glide.clear(background);
        background.setImageDrawable(null);
        if (content.getBackground() != null) {
            background.setBackgroundColor(Color.parseColor(content.getBackground().getColor()));
            if (!content.getBackground().getImageId().toString().equals("0")) {
                Glide.with(getContext())
                        .load(ImageUrl.getImage(content.getBackground().getImageId(), "middle"))
                        .centerCrop()
                        .crossFade()
                        .into(background);
            }
        }
    }

    private void setButton() {
        if (content.getAdButton().getText() != null && content.getAdButton().getText().length() > 1) {
            button.setVisibility(VISIBLE);
            button_text.setText(content.getAdButton().getText());
            button_text.setTextColor(Color.parseColor(content.getAdButton().getTextColor()));
            TimeLineBig.buttonBackground(button, Color.parseColor(content.getAdButton().getButtonColor()), Color.parseColor(content.getAdButton().getTextColor()));
        } else {
            button.setVisibility(GONE);
        }
    }

    private void setOnClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + adRequest.getUrl());
                if (adRequest.getUrl() != null) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adRequest.getUrl()));
                        // Send click
                        if (!test && !adRequest.getClick()) {
                            adRequest.setClick(true);
                            setComplateRequest(AdType.ACTION_CLICK);
                        }
                        getContext().startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onClick: " + e.toString());
                    }
                }
            }
        });
    }

    /**
     * Shows the ad held in adRequest. Without content it asks for one, which only goes out while
     * isLoading is set (by a visibility change), so an empty answer is not asked again at once.
     */
    void showContent() {
        if (adRequest != null && adRequest.getContent() != null) {
            content = adRequest.getContent();
            try {
                setBackground();
            } catch (Exception e) {
                Log.d(TAG, "showContent: setBackground() " + e.toString());
            }
            try {
                setIcon();
            } catch (Exception e) {
                Log.d(TAG, "showContent: setIcon() " + e.toString());
            }
            try {
                setAdTexts();
            } catch (Exception e) {
                Log.d(TAG, "showContent: setAdTexts() " + e.toString());
            }
            try {
                setButton();
            } catch (Exception e) {
                Log.d(TAG, "showContent: setButton() " + e.toString());
            }
            setOnClick();
            if (!test) {
                setShowHandler();
            }
        } else {
            getRequestAd();
        }
    }

    // The show is reported once the ad has stayed on screen for showSecond.
    void setShowHandler() {
        clearShowHandler();
        showHandler = new Handler();
        showHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Send Show
                if (!adRequest.getShow()) {
                    adRequest.setShow(true);
                    setComplateRequest(AdType.ACTION_SHOW);
                }
            }
        }, showSecond);
    }

    void clearShowHandler() {
        if (showHandler != null) {
            showHandler.removeCallbacksAndMessages(null);
        }
        showHandler = null;
    }

    void clearAll() {
        setLoading(true);
        clearShowHandler();
    }

    void getRequestAd() {
        if (isLoading) {
            setLoading(false);
            RequestParams postParam = new RequestParams();
            postParam.add("type", "" + getType());
            getAd(AdUrl.getRequestAd, postParam);
        }
    }

    private void getTestAd(Long id) {
        RequestParams postParam = new RequestParams();
        postParam.add("type", "" + getType());
        postParam.add("ad_id", "" + id);
        getAd(AdUrl.getRequestTestAd, postParam);
    }

    private void getAd(String url, RequestParams postParam) {
        Log.i(TAG, "getAd url = " + url + "?" + postParam.toString());
        if (Connection.Connection(getContext())) {
            setCook();
            cook.getAd().get(url, postParam, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, "getAd response = " + response.toString());
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        adRequest = gson.fromJson(response.toString(), AdRequest.class);
                        showContent();
                    } catch (Exception e) {
                        Log.d(TAG, "getAd: catch " + e.toString());
                    }
                }
            });
        }
    }

    void setComplateRequest(String action_type) {
        RequestParams postParam = new RequestParams();
        postParam.add("ad_id", "" + adRequest.getId());
        postParam.add("is_show", "" + adRequest.getShow());
        postParam.add("is_click", "" + adRequest.getClick());
        postParam.add("action_type", action_type);
        postParam.add("r_token", adRequest.getToken());
        Log.i(TAG, "setComplateRequest url = " + AdUrl.setComplateRequest + "?" + postParam.toString());
        if (Connection.Connection(getContext())) {
            setCook();
            cook.getAd().post(AdUrl.setComplateRequest, postParam, new JsonHttpResponseHandler() {
            });
        }
    }
}
