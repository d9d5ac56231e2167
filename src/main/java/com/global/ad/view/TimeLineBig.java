/*
 * Shows a single remote ad as a view: it inflates a fixed layout with a blurred background, an
 * icon, four title/text pairs and a button, then fills them from an AdRequest fetched over HTTP.
 * When the window becomes visible it either requests a new ad or re-shows the current one, then
 * starts a one-second timer that reports a "show" once. A tap opens the ad URL and reports a
 * "click" once. The isLoading flag gates requests so only one fetch starts per visible cycle. Test
 * mode, set by the ad-id constructor, loads one given ad and sends no show or click reports.
 */
package com.global.ad.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.global.ad.AdRequest;
import com.cybetec.client.norrevex.Connection;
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

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;

/**
 * A ViewGroup that places its inflated children left to right and wraps them into rows in onLayout
 * and onMeasure.
 */
public class TimeLineBig extends ViewGroup {
    /**
     * Ad type code passed into the Cook on every request; the request parameters send the same
     * value as the literal "3".
     */
    private final int type = 3;

    //test flag
    boolean test = false;
    String TAG = "TimeLineBig";
    /**
     * Updated by onConfigurationChanged and read only by newConfig.
     */
    int orientation = 1;//CONFIGURATION_PORTRAIT = 1 CONFIGURATION_LANDSCAPE = 2
    /**
     * Layout resource inflated into this view by init, so it must be set before init runs.
     */
    int layout_2 = R.layout.time_line_big;

    /**
     * Screen width in pixels from init; onMeasure divides by it, so init must run before the first
     * measure pass.
     */
    int deviceWidth;
    Content content;
    /**
     * Last ad parsed from the server; its show and click flags decide in onWindowVisibilityChanged
     * whether a new ad is fetched.
     */
    AdRequest adRequest;
    /**
     * Rebuilt by setCook before every network call; its getAd() object performs the GET and POST
     * requests.
     */
    Cook cook = null;
    // view objects
    private ImageView background, background_shadow;
    private ImageView icon;
    private RelativeLayout button;
    private TextView button_text;

    private PercentRelativeLayout text_line;
    private TextView title_1, text_1;
    private TextView title_2, text_2;
    private TextView title_3, text_3;
    private TextView title_4, text_4;
    /**
     * Delay in milliseconds the ad must stay on screen before the show report is sent.
     */
    int showSecond = 1000;
    Handler showHandler;
    Runnable showRunnable;
    /**
     * Request gate: true lets getRequestAd start one fetch, which sets it to false; showContent,
     * clearAll and a visible window set it back to true.
     */
    boolean isLoading = true;
    Init init;

    //for code create
    public TimeLineBig(Context context) {
        // Constructed in code: the layout is inflated and views bound at once, and the ad is
        // fetched later when the window becomes visible.
        super(context);
        Log.d(TAG, "TimeLineBig: 1 ");
        init();
    }

    //for xml create
    public TimeLineBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "TimeLineBig: 2 ");
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TimeLineBig, 0, 0);
        a.recycle();

        // Inflating and binding here means every child view exists before the first measure or
        // visibility callback.
        init();
    }

    public TimeLineBig(Context context, AttributeSet attrs, int t) {
        super(context, attrs, t);
        Log.d(TAG, "TimeLineBig: 3 ");
        init();
    }

    //for test add
    public TimeLineBig(Context context, Long ad_id) {
        // Test constructor: test must be true before getTestAd so that visibility changes and the
        // show timer stay idle for this instance.
        super(context);
        Log.d(TAG, "TimeLineBig: 1 ");
        test = true;
        init();
        getTestAd(ad_id);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Saves the new orientation for newConfig; nothing is re-inflated here.
        orientation = newConfig.orientation;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "onConfigurationChanged: ORIENTATION_LANDSCAPE");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "onConfigurationChanged: ORIENTATION_PORTRAIT");
        }
    }

    public void newConfig() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout_2 = R.layout.time_line_big;
            Log.d(TAG, "onConfigurationChanged: ORIENTATION_LANDSCAPE");
        } else {
            layout_2 = R.layout.time_line_big;

            Log.d(TAG, "onConfigurationChanged: ORIENTATION_PORTRAIT");
        }
    }

    /**
     * Lays children left to right from the top-left padding corner and starts a new row when the
     * next child would reach the right edge. Example: with no padding, a 1080-wide parent and two
     * 600-wide children, the first sits at 0..600; for the second 0+600+600=1200 >= 1080, so it
     * moves to x 0 and down by the first row's tallest height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout: ");
        final int count = getChildCount();

        // 设定子视图的最大宽度和最大高度
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getMeasuredWidth() - getPaddingRight();
        final int parentBottom = getMeasuredHeight() - getPaddingBottom();

        final int parentWidth = parentRight - parentLeft;
        final int parentHeight = parentBottom - parentTop;

        int maxChildHeight = 0;

        int curLeft = parentLeft;
        int curTop = parentTop;

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            int childWidth = 0;
            int childHeight = 0;

            if (child.getVisibility() == GONE)
                break;

            // Each child is measured again here with the padded parent size as an AT_MOST limit,
            // so a child never gets more room than the parent's inner area.
            child.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST));
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            if (curLeft + childWidth >= parentRight) {
                curLeft = parentLeft;
                curTop += maxChildHeight;
                maxChildHeight = 0;
            }

            child.layout(curLeft, curTop, curLeft + childWidth, curTop + childHeight);

            // Tracks the tallest child in the current row so the next wrap moves down by the full
            // row height.
            if (maxChildHeight < childHeight) {
                maxChildHeight = childHeight;
            }

            curLeft += childWidth;
        }
    }

    /**
     * Sums child sizes into the wanted size and counts rows by how many screen widths the running
     * total of child widths has crossed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure: ");
        final int count = getChildCount();

        // 测量尺寸
        int width = 0;
        int height = 0;
        int childState = 0;

        int mLeftWidth = 0;
        int rowCount = 0;

        for (int i = 0; i < count; ++i) {

            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measure child first
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            width += Math.max(width, child.getMeasuredWidth());
            mLeftWidth += child.getMeasuredWidth();

            // Integer division counts screen widths covered so far. Example: deviceWidth 1080,
            // child widths 600 and 600: after the first, 600/1080=0 is not above rowCount 0, so
            // height takes the larger value; after the second, 1200/1080=1 > 0, so its height is
            // added and rowCount becomes 1.
            if ((mLeftWidth / deviceWidth) > rowCount) {
                height += child.getMeasuredHeight();
                rowCount++;
            } else {
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Merges the children's too-small flags so resolveSizeAndState can pass them up to the
            // parent.
            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }

        height = Math.max(height, getSuggestedMinimumHeight());

        // The height state is shifted into the height bits as resolveSizeAndState expects; the
        // width uses the state unshifted.
        setMeasuredDimension(resolveSizeAndState(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec, childState),
                resolveSizeAndState(height, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "Override onDetachedFromWindow: ");
        // Cancels any pending show report and reopens the request gate, so a reattached view can
        // fetch again.
        clearAll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "Override onAttachedToWindow: ");
    }

    /**
     * Drives the ad cycle from window visibility: hiding cancels the pending show report, and
     * showing fetches or redraws.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Test instances load their ad once in the constructor and ignore visibility.
        if (test) {
            return;
        }
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            Log.d(TAG, "Override onWindowVisibilityChanged: if " + visibility);
            clearShowHandler();
        } else if (visibility == View.VISIBLE) {
            // Reopens the gate first so that getRequestAd, called directly or by showContent, can
            // start a fetch.
            setLoading(true);
            Log.d(TAG, "Override onWindowVisibilityChanged: else " + visibility);
            boolean new_request = false;
            // A new ad is fetched only when none is held or the current one has both its show and
            // its click reported; otherwise the same ad is shown again and can still earn its
            // missing report.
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

    public void setLoading(boolean b) {
        isLoading = b;
    }

    /**
     * Inflates layout_2 into this group, reads the screen width and binds the child views by id;
     * callers run it once, from a constructor.
     */
    private void init() {
        Log.d(TAG, "init: ");
        Log.d(TAG, "init: " + layout_2);
        inflate(getContext(), layout_2, this);

        //get screen width
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // getSize gives the usable display size in pixels; only its width is kept.
        Display display = wm.getDefaultDisplay();
        Point deviceDisplay = new Point();
        display.getSize(deviceDisplay);
        deviceWidth = deviceDisplay.x;

        background = (ImageView) findViewById(R.id.background);
        background_shadow = (ImageView) findViewById(R.id.background_shadow);
        icon = (ImageView) findViewById(R.id.icon);
        button_text = (TextView) findViewById(R.id.button_text);
        button = (RelativeLayout) findViewById(R.id.button);
        text_line = (PercentRelativeLayout) findViewById(R.id.text_line);
        title_1 = (TextView) findViewById(R.id.title_1);
        text_1 = (TextView) findViewById(R.id.text_1);
        title_2 = (TextView) findViewById(R.id.title_2);
        text_2 = (TextView) findViewById(R.id.text_2);
        title_3 = (TextView) findViewById(R.id.title_3);
        text_3 = (TextView) findViewById(R.id.text_3);
        title_4 = (TextView) findViewById(R.id.title_4);
        text_4 = (TextView) findViewById(R.id.text_4);
    }

    /**
     * Creates Init on first use and builds a new Cook from its app id, profile id and guest flag,
     * the default locale's country and language and type. Each request calls this, so the current
     * locale is sent.
     */
    public void setCook() {
        if (init == null) {
            init = new Init(getContext());
        }
        cook = new Cook(init.getAppId(), init.getProfilId(), init.isGuest(), Locale.getDefault().getCountry(), Locale.getDefault().getLanguage(), type);
    }

    /**
     * Unlike setCook, this always replaces init with a new Init before building the Cook.
     */
    public void initialization() {
        Log.d(TAG, "initialization: 3");
        init = new Init(getContext());
        setCook();
    }

    /**
     * Fills the four title/text slots from content; a slot with an empty title is hidden with
     * INVISIBLE, which keeps its space in the layout.
     */
    private void setAdTexts() {
        if (content.getText1().getTitle().length() > 0) {
            title_1.setVisibility(VISIBLE);
            text_1.setVisibility(VISIBLE);

            // Color.parseColor throws on a bad colour string; the catch keeps it to this slot,
            // though the views are already visible and the title may already be set.
            try {
                title_1.setText(content.getText1().getTitle());
                title_1.setTextColor(Color.parseColor(content.getText1().getTitleColor()));
                text_1.setText(content.getText1().getText());
                text_1.setTextColor(Color.parseColor(content.getText1().getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "setAdTexts: getText1() " + e.toString());
            }

        } else {
            title_1.setVisibility(INVISIBLE);
            text_1.setVisibility(INVISIBLE);
        }

        if (content.getText2().getTitle().length() > 0) {
            title_2.setVisibility(VISIBLE);
            text_2.setVisibility(VISIBLE);

            try {
                title_2.setText(content.getText2().getTitle());
                title_2.setTextColor(Color.parseColor(content.getText2().getTitleColor()));
                text_2.setText(content.getText2().getText());
                text_2.setTextColor(Color.parseColor(content.getText2().getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "setAdTexts: getText2() " + e.toString());
            }

        } else {
            title_2.setVisibility(INVISIBLE);
            text_2.setVisibility(INVISIBLE);
        }

        if (content.getText3().getTitle().length() > 0) {
            title_3.setVisibility(VISIBLE);
            text_3.setVisibility(VISIBLE);

            try {
                title_3.setText(content.getText3().getTitle());
                title_3.setTextColor(Color.parseColor(content.getText3().getTitleColor()));
                text_3.setText(content.getText3().getText());
                text_3.setTextColor(Color.parseColor(content.getText3().getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "setAdTexts: getText3() " + e.toString());
            }

        } else {
            title_3.setVisibility(INVISIBLE);
            text_3.setVisibility(INVISIBLE);
        }

        if (content.getText4().getTitle().length() > 0) {
            title_4.setVisibility(VISIBLE);
            text_4.setVisibility(VISIBLE);

            try {
                title_4.setText(content.getText4().getTitle());
                title_4.setTextColor(Color.parseColor(content.getText4().getTitleColor()));
                text_4.setText(content.getText4().getText());
                text_4.setTextColor(Color.parseColor(content.getText4().getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "setAdTexts: getText4()" + e.toString());
            }
        } else {
            title_4.setVisibility(INVISIBLE);
            text_4.setVisibility(INVISIBLE);
        }


    }

    /**
     * Hides the icon when the ad has no icon id or the id prints as "0"; otherwise loads the
     * "large" image into it, centre-cropped with a cross-fade.
     */
    private void setIcon() {
        if (adRequest.getIcon() == null) {
            icon.setVisibility(GONE);
        } else {
            if (adRequest.getIcon().toString().equals("0")) {
                icon.setVisibility(GONE);
            } else {
                icon.setVisibility(VISIBLE);
                Glide.with(getContext())
                        .load(ImageUrl.getImage(adRequest.getIcon(), "large"))
                        .centerCrop()
                        .crossFade()
                        .into(icon);
            }
        }
    }

    /**
     * Resets both images to the trans_16_16 drawable first, so the previous ad's picture is not
     * left in place while the new one loads.
     */
    private void setBackground() {
        background.setImageResource(R.drawable.trans_16_16);
        background_shadow.setImageResource(R.drawable.trans_16_16);
        background_shadow.setBackgroundColor(Color.parseColor(content.getBackground().getColor()));
        if (content.getBackground() != null) {
            // An image id that prints as "0" leaves only the solid colour behind the shadow view.
            if (content.getBackground().getImageId().toString().equals("0")) {

            } else {
                // A "small" copy blurred with radius 25 fills the shadow layer, and the "original"
                // image is loaded into the front view.
                Glide.with(getContext())
                        .load(ImageUrl.getImage(content.getBackground().getImageId(), "small"))
                        .centerCrop()
                        .bitmapTransform(new BlurTransformation(getContext(), 25))
                        .into(background_shadow);
                Glide.with(getContext())
                        .load(ImageUrl.getImage(content.getBackground().getImageId(), "original"))
                        .crossFade()
                        .into(background);
            }
        }

    }

    /**
     * Shows the button only when its text has more than one character; null or a single character
     * hides it with GONE.
     */
    private void setButton() {
        if (content.getAdButton().getText() != null) {
            if (content.getAdButton().getText().length() > 1) {
                button.setVisibility(VISIBLE);
                button_text.setText(content.getAdButton().getText());
                button_text.setTextColor(Color.parseColor(content.getAdButton().getTextColor()));
                // The button is filled with the button colour and outlined in the text colour.
                buttonBackground(button, Color.parseColor(content.getAdButton().getButtonColor()), Color.parseColor(content.getAdButton().getTextColor()));
            } else {
                button.setVisibility(GONE);
            }
        } else {
            button.setVisibility(GONE);
        }
    }

    /**
     * Gives v a rounded rectangle background with the given fill and a 3-pixel border in
     * strokeColor.
     */
    public static void buttonBackground(View v, int solidColor, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);//设置形状
        // Eight values are the x and y radius for each of the four corners, so every corner is
        // rounded by 8 pixels.
        shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8}); //设置四个圆角的半径
        shape.setColor(solidColor); //填充的颜色
        shape.setStroke(3, strokeColor);//后面两个值决定边界的宽度和颜色
        v.setBackgroundDrawable(shape); //设置回某个View
    }

    /**
     * Sets a listener on the whole view; each showContent call replaces the previous one.
     */
    private void setOnClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + adRequest.getUrl());
                // With no URL a tap does nothing, and no click is reported.
                if (adRequest.getUrl() != null) {
                    try {
                        Uri uri = Uri.parse(adRequest.getUrl());
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // Send click
                        if (!test) {
                            // The click flag is set before the report so its parameters already
                            // carry is_click=true, and later taps on this ad send no report.
                            if (!adRequest.getClick()) {
                                adRequest.setClick(true);
                                setComplateRequest("click");
                            }
                        }
                        // Opens the URL with ACTION_VIEW; a parse or start failure falls into the
                        // catch below, after the click may already have been reported.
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
     * Draws the held ad, or fetches one if none is held, then arms the show timer outside test
     * mode.
     */
    public void showContent() {

        Log.d(TAG, "showContent: ");
        // Reopening the gate lets the fallback getRequestAd below start a fetch when no content is
        // held.
        setLoading(true);
        boolean suc = false;
        if (adRequest != null) {
            if (adRequest.getContent() != null) {
                suc = true;
                content = adRequest.getContent();
                // Each part has its own try so a bad colour or missing field in one part does not
                // stop the rest from being drawn.
                try {
                    setBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "showContent: setBackground() " + e.toString());
                }
                try {
                    setIcon();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "showContent: setIcon() " + e.toString());
                }
                try {
                    setAdTexts();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "showContent: setAdTexts() " + e.toString());
                }
                try {
                    setButton();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "showContent: setButton() " + e.toString());
                }
                try {
                    setOnClick();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "showContent: setOnClick() " + e.toString());
                }
            }
        }
        // suc is false only when there is no ad or no content, and that case falls back to
        // fetching.
        if (!suc) {
            getRequestAd();
        } else {
            if (!test) {
                setShowHandler();
            }
        }
    }

    /**
     * Drops any older handler's pending messages before making a new one, so only one show report
     * can be pending.
     */
    void setShowHandler() {
        if (showHandler != null) {
            showHandler.removeCallbacksAndMessages(null);
        }
        showHandler = new Handler();
        setShowRunnable();
    }

    /**
     * Posts a task that, after showSecond milliseconds, marks the ad shown and sends one "show"
     * report; clearShowHandler cancels it if the window hides first.
     */
    void setShowRunnable() {
        showRunnable = new Runnable() {
            @Override
            public void run() {
                // Send Show
                if (!adRequest.getShow()) {
                    // The flag is set before the report so its parameters send is_show=true.
                    adRequest.setShow(true);
                    setComplateRequest("show");
                }
            }
        };
        showHandler.postDelayed(showRunnable, showSecond);
    }

    /**
     * Removes every pending callback and drops the handler; setComplateRequest("show") also calls
     * this, which ends the timer after its report.
     */
    void clearShowHandler() {
        if (showHandler != null) {
            showHandler.removeCallbacksAndMessages(null);
        }
        showHandler = null;
        Log.d(TAG, "clearShowHandler: ");
    }

    /**
     * Both steps are needed on detach: a pending show report is cancelled and the request gate is
     * reopened.
     */
    void clearAll() {
        setLoading(true);
        clearShowHandler();
    }


    /**
     * Fetches a random ad of type 3, parses it with Gson and shows it. The gate is closed before
     * the call, so a failed fetch keeps it closed until the window is shown again or the view
     * detaches.
     */
    public void getRequestAd() {
        if (isLoading) {
            setLoading(false);
            RequestParams postParam = new RequestParams();
            postParam.add("type", "3");
            Log.i(TAG, "getRequestAd url = http://ads.example/api/getRequestAd?" + postParam.toString());
            // With no connection nothing is sent, and the gate also stays closed.
            if (Connection.Connection(getContext())) {
                // Rebuilds the Cook so the request carries the current app, profile and locale
                // values.
                setCook();
                cook.getAd().get(
                        "http://ads.example/api/getRequestAd"
                        , postParam,
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers,
                                                  JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Log.i(TAG, response.toString());
                                try {
                                    Log.i(TAG, "getEditAd response = " + response.toString());
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                    Gson gson = gsonBuilder.create();
                                    // The date format tells Gson how to read date fields in the
                                    // JSON response.
                                    adRequest = gson.fromJson(response.toString(), AdRequest.class);
                                    // showContent is called only for an ad with content; otherwise
                                    // the parsed ad is kept and nothing is drawn until the next
                                    // visible cycle.
                                    if (adRequest != null && adRequest.getContent() != null) {
                                        showContent();
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, "getRequestAd: catch " + e.toString());
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers,
                                        responseString, throwable);

                            }
                        });
            }
        }
    }

    /**
     * Fetches the ad with the given id for test mode; unlike getRequestAd it ignores the request
     * gate.
     */
    private void getTestAd(Long id) {
        RequestParams postParam = new RequestParams();
        postParam.add("type", "3");
        postParam.add("ad_id", "" + id);
        Log.i(TAG, "getRequestAd url = http://ads.example/api/getRequestTestAd?" + postParam.toString());
        if (Connection.Connection(getContext())) {
            setCook();
            cook.getAd().get(
                    "http://ads.example/api/getRequestTestAd"
                    , postParam,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.i(TAG, response.toString());
                            try {
                                Log.i(TAG, "getEditAd response = " + response.toString());
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = gsonBuilder.create();
                                adRequest = gson.fromJson(response.toString(), AdRequest.class);
                                // Here showContent runs even without content, and it then falls
                                // back to getRequestAd.
                                showContent();
                            } catch (Exception e) {
                                Log.d(TAG, "getRequestAd: catch " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers,
                                    responseString, throwable);

                        }
                    });
        }
    }

    /**
     * Reports a "show" or "click" to the server with the ad id, both current flags and the ad's
     * token; the response is ignored.
     */
    public void setComplateRequest(String action_type) {
        // A show report ends the show timer, so the task cannot fire again for this ad.
        if (action_type.equals("show")) {
            clearShowHandler();
        }
        RequestParams postParam = new RequestParams();
        postParam.add("ad_id", "" + adRequest.getId());
        postParam.add("is_show", "" + adRequest.getShow());
        postParam.add("is_click", "" + adRequest.getClick());
        postParam.add("action_type", action_type);
        postParam.add("r_token", adRequest.getToken());
        Log.i(TAG, "setComplateRequest url = http://ads.example/api/setComplateRequest?" + postParam.toString());
        // Flags are set before this check, so an offline report is marked sent and is not retried
        // for this ad.
        if (Connection.Connection(getContext())) {
            setCook();
            cook.getAd().post(
                    "http://ads.example/api/setComplateRequest"
                    , postParam,
                    new JsonHttpResponseHandler() {
                    });
        }
    }
}
