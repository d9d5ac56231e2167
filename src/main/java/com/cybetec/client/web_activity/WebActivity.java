package com.cybetec.client.web_activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cybetec.client.R;

/**
 * Shows the HTML passed in the "url" extra (an embed player's markup, not an address) in a
 * WebView.
 */
public class WebActivity extends AppCompatActivity {
    final String TAG = "WebActivity";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = (WebView) findViewById(R.id.web_view);
        // Embedded players need JavaScript and a chrome client to play.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadData(getIntent().getStringExtra("url"), "text/html; charset=utf-8", "utf-8");
    }
}
