package com.norrevex.client.login;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cybetec.client.DeviceCfg;
import com.cybetec.client.Url;
import com.cybetec.client.norrevex.LoopjPost;
import com.norrevex.client.R;

/**
 * The web login: the server's login page (Url.loginUser) in a WebView. A finished login ends on a
 * page whose address carries "user_id"; that id goes back through WebLoginActivity.ok.
 */
public class LoginWebFragment extends Fragment {
    public static final String TAG = "LoginWebFragment";

    WebView webView;
    ProgressBar progress;

    public LoginWebFragment() {
    }

    public static LoginWebFragment newInstance() {
        return new LoginWebFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_web, container, false);
        webView = (WebView) view.findViewById(R.id.login_web);
        progress = (ProgressBar) view.findViewById(R.id.login_web_progress);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return loggedIn(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
                loggedIn(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }
        });

        // The device's id goes with the page: the login is bound to this device, where
        // TabActivity's newloginNewToken then asks for the user's session.
        String url = LoopjPost.server(Url.loginUser);
        if (DeviceCfg.getDeviceId() != null) url += "?device_id=" + Uri.encode(DeviceCfg.getDeviceId());
        Log.i(TAG, "login url = " + url);
        webView.loadUrl(url);
        return view;
    }

    /**
     * True, and the login is handed back, when the address carries a numeric "user_id".
     */
    public boolean loggedIn(String url) {
        Uri uri = Uri.parse(url);
        // Opaque addresses (about:blank, data:) have no query.
        String userId = uri.isHierarchical() ? uri.getQueryParameter("user_id") : null;
        Log.d(TAG, "loggedIn: " + url + " user_id " + userId);
        if (userId != null && userId.matches("\\d+")) {
            WebLoginActivity.ok(Long.valueOf(userId));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
    }
}
