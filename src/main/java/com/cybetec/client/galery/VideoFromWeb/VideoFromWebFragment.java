/*
 * A dialog screen that searches Google videos for typed text limited to one site, shows the
 * results in a WebView, and turns the page the user reaches into a playable embed. The
 * WebViewClient writes each URL the view navigates to into the static url field, which
 * UrltoEmbed.parse reads. The show button parses that URL and loads the iframe markup into the
 * same WebView. The save button hands the URL to ResultActivity once both the parse and the
 * metadata fetch have succeeded. Pausing or destroying the fragment calls the WebView's matching
 * lifecycle method by reflection and finishes the host activity.
 */
package com.cybetec.client.galery.VideoFromWeb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cybetec.client.PostClasss.VideoUrlItem;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class VideoFromWebFragment extends DialogFragment {
    public static final String TAG = "VideoFromWebFragment";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static Activity activity;
    public static FragmentManager fragmentManager;
    public static UrltoEmbed utlToEmbed;

    /**
     * Written by MyWebViewClient on every navigation and read by UrltoEmbed, so it always holds
     * the most recent page URL.
     */
    public static String url = "";
    public static boolean is_show = false;

    public static String YOUTUBE = "site:youtube.com";
    public static String DAILYMOTION = "site:dailymotion.com";
    public static String VIMEO = "site:vimeo.com";

    /**
     * The site filter of the last search, reused when the user presses Enter or Done in the search
     * box.
     */
    public static String LAST = YOUTUBE;

    Button show;
    Button close;
    Button save;
    Button youtube;
    Button dailymotion;
    Button vimeo;
    EditText param;
    TextView info;
    Context context;
    FloatingActionButton back;

    /**
     * URLs kept by add; only add appends to it.
     */
    List<String> history = new ArrayList<>();

    public static VideoFromWebFragment newInstance(String param1, String param2) {
        VideoFromWebFragment fragment = new VideoFromWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoFromWebFragment newInstance() {
        VideoFromWebFragment fragment = new VideoFromWebFragment();
        return fragment;
    }

    public VideoFromWebFragment() {
        // Required empty public constructor
    }

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_from_web, container, false);
        context = getContext();
        activity = getActivity();
        // Re-created for each view so the shared static context is current; the parse state itself
        // is static and survives.
        utlToEmbed = new UrltoEmbed(context);
        fragmentManager = getFragmentManager();

        param = (EditText) view.findViewById(R.id.param);
        info  = (TextView) view.findViewById(R.id.info);
        close = (Button) view.findViewById(R.id.close);
        save = (Button) view.findViewById(R.id.save);
        show  = (Button) view.findViewById(R.id.show);

        youtube = (Button) view.findViewById(R.id.youtube);
        dailymotion = (Button) view.findViewById(R.id.dailymotion);
        vimeo = (Button) view.findViewById(R.id.vimeo);

        youtube.setBackgroundColor(Color.parseColor("#e52d27"));
        dailymotion.setBackgroundColor(Color.parseColor("#0066DC"));
        vimeo.setBackgroundColor(Color.parseColor("#00B3EC"));

        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(v, YOUTUBE);
            }
        });

        param.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on a hardware Enter key or the keyboard's Done action. Returning false
                // lets the default editor handling continue as well.
                if((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                        (actionId == EditorInfo.IME_ACTION_DONE)) {
                    show(v, LAST);
                }
                return false;
            }
        });

        dailymotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(v, DAILYMOTION);
            }
        });

        vimeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(v, VIMEO);
            }
        });

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parse reads the URL of the page currently shown. On a match, getEmbed also
                // starts the metadata fetch that save waits for.
                utlToEmbed.parse();
                if (utlToEmbed.suc){
                    webView.loadData(Body.getBody(utlToEmbed.getEmbed()), "text/html; charset=utf-8", "utf-8");
                }else {
                    Toast.makeText(getContext(), getContext().getString(R.string.video_fragment_invalid_url), Toast.LENGTH_SHORT).show();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utlToEmbed.suc){

                    // sucImage is cleared by parse and set only when the page fetch finishes, so
                    // pressing save right after show can give the try-again message. Only
                    // UrltoEmbed.url is passed on to ResultActivity.ok.
                    if (utlToEmbed.sucImage){
                        VideoUrlItem videoUrlItem = new  VideoUrlItem(utlToEmbed.type,utlToEmbed.id,utlToEmbed.url,utlToEmbed.title,utlToEmbed.description,utlToEmbed.image);
                        Gson gson =  new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                        ResultActivity.ok(activity, UrltoEmbed.url);
                    }else {
                        Toast.makeText(getContext(), getContext().getString(R.string.video_fragment_try_again), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getContext(), getContext().getString(R.string.video_fragment_invalid_url), Toast.LENGTH_SHORT).show();
                }
            }
        });

        back = (FloatingActionButton) view.findViewById(R.id.back);

        webView = (WebView) view.findViewById(R.id.web_view);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // An int colour with zero alpha, so the WebView background is transparent.
        webView.setBackgroundColor(0x000000);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Runs after every view is looked up, because show uses param, info and webView. With the
        // box still empty, the info text is shown and the WebView is hidden.
        show(view, YOUTUBE);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()){
                    webView.goBack();
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Each hook stores the URL being loaded so the static url tracks navigation, redirects
     * included.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String loading) {
            url = loading;
            Log.d(TAG, "MyWebViewClient shouldOverrideUrlLoading: " +  url);
            // Returning false lets the WebView load the URL itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String loading, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            url = loading;
            Log.d(TAG, "MyWebViewClient onPageStarted: " +  url);

        }

        @Override
        public void onPageFinished(WebView view, String loading)
        {
            url = loading;
            Log.d(TAG, "MyWebViewClient onPageFinished: " +  url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
            view.stopLoading();
            Log.d(TAG, "MyWebViewClient onReceivedError: " +  failingUrl);
        }
    }

    public void show(View v, String site){
        LAST = site;

        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window token of the view that triggered the search; any failure to hide the
            // keyboard is only printed.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (param.getText().toString().trim().length() == 0){
            info.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
        }else {
            info.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            String url = "https://www.google.com/search?tbm=vid&q=" + param.getText().toString().trim().replaceAll(" ", "+") + "+" + site + "&*&cad=h";
            webView.loadUrl(url);
        }
    }



    /**
     * Same as the show button, but it also records the outcome through add.
     */
    public void otoVideo(){
        utlToEmbed.parse();
        if (utlToEmbed.suc){
            add(true);
            webView.loadData(Body.getBody(utlToEmbed.getEmbed()), "text/html; charset=utf-8", "utf-8");
        }else {
            add(false);
        }
    }

    /**
     * Only non-video pages are considered. Pages loaded through loadData have a "data:text/html"
     * URL and are skipped. A URL is appended only when history already has entries and it is not
     * among them.
     */
    public  void add(boolean isVideo){
        if (!isVideo){
            if (!url.trim().substring(0,"data:text/html".length() ).equals("data:text/html")){
                if (history.size() > 0){
                    boolean add = true;
                    for (int i = 0;i < history.size();i++){
                        if (history.get(i).equals(url) ){
                            add = false;
                            break;
                        }
                    }

                    if (add){
                        Log.d(TAG, "add: " + this.url);
                        history.add(url);
                    }

                }
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach: ");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.d(TAG, "onPause: ");
        killWebView("onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        killWebView("onDestroy");
    }

    /**
     * Calls the WebView's no-argument method named methodName on webView, such as onPause or
     * onDestroy, and ignores every reflection failure. It then finishes the activity, so leaving
     * the screen closes the host activity too.
     */
    public void killWebView(String methodName){
        Log.d(TAG, "killWebView: ");
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod(methodName, (Class[]) null)
                    .invoke(webView, (Object[]) null);

        } catch(ClassNotFoundException cnfe)    {   }
        catch(NoSuchMethodException nsme)   {   }
        catch(InvocationTargetException ite)    {  }
        catch(IllegalAccessException iae)   { }
        catch (Exception e){

        }
        try {
            activity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
