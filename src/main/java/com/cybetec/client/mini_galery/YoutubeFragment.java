package com.cybetec.client.mini_galery;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cybetec.client.R;
import com.cybetec.client.helper.UrlHelper;

/**
 * Plays a YouTube link as the embedded player page in a WebView; the video id comes from
 * UrlHelper.
 */
public class YoutubeFragment extends Fragment {
    public static final String TAG = "YoutubeFragment";
    private static final String CONTENT = "content";

    String content;
    WebView webView;

    public YoutubeFragment() {
    }

    public static YoutubeFragment newInstance(String content) {
        YoutubeFragment fragment = new YoutubeFragment();
        Bundle args = new Bundle();
        args.putString(CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            content = getArguments().getString(CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);
        webView = (WebView) view.findViewById(R.id.youtube_web);
        // The embedded player needs JavaScript and a chrome client to play.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        String id = UrlHelper.urltoYoutubeVideoId(content);
        Log.d(TAG, "onCreateView: id " + id);
        // Uri.encode keeps the id one path segment inside the src attribute.
        String embed = "<iframe width=\"100%\" height=\"100%\" frameborder=\"0\" " +
                "src=\"https://www.youtube.com/embed/" + Uri.encode(id) + "\" " +
                "webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";
        webView.loadData(embed, "text/html; charset=utf-8", "utf-8");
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
