package com.cybetec.client.mini_galery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cybetec.client.R;

/**
 * Shows a web page in a WebView; links open in the same view. The link's image, when the caller
 * has one, shows until the page has loaded.
 */
public class ShowUrlFragment extends Fragment {
    public static final String TAG = "ShowUrlFragment";
    private static final String CONTENT = "content";
    private static final String IMAGE_URL = "image_url";

    String content, imageUrl;
    WebView webView;
    ImageView image;

    public ShowUrlFragment() {
    }

    public static ShowUrlFragment newInstance(String content, String image_url) {
        ShowUrlFragment fragment = new ShowUrlFragment();
        Bundle args = new Bundle();
        args.putString(CONTENT, content);
        args.putString(IMAGE_URL, image_url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            content = getArguments().getString(CONTENT);
            imageUrl = getArguments().getString(IMAGE_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_url, container, false);
        webView = (WebView) view.findViewById(R.id.show_url_web);
        image = (ImageView) view.findViewById(R.id.show_url_image);

        if (imageUrl == null) {
            image.setVisibility(View.GONE);
        } else {
            Glide.with(getContext())
                    .load(imageUrl)
                    .fitCenter()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_back)
                    .into(image);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished: " + url);
                image.setVisibility(View.GONE);
            }
        });
        Log.d(TAG, "onCreateView: " + content);
        webView.loadUrl(content);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
    }
}
