/*
 * Displays one web page in a WebView, chosen from intent extras read in onCreate. A non-empty url
 * is loaded over the network; otherwise non-empty content is rendered as inline HTML. A non-empty
 * title replaces the screen title.
 */
package com.solrozo.app.inspector.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrozo.app.inspector.R;

/**
 * App内部网页视图Activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class AppWebViewActivity extends BaseActivity {

    private WebView webView;

    private String url;
    private String title;
    private String content;

    /**
     * Any of the three extras may be null when the caller leaves it out; initWebView treats null
     * and empty alike.
     */
    private void loadIntentExtras() {
        url     = getIntent().getStringExtra("url");
        title   = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_webview);
        if (!TextUtils.isEmpty(title))
            setTitleWithBack(title, true);

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        // url wins when both are given; with neither set the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            webView.setWebViewClient(new AppWebViewClient(this));
        } else if (!TextUtils.isEmpty(content)) {
            webView.loadData(content, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_webview);

        // Extras must be read first, because initWebView branches on them.
        loadIntentExtras();
        initWebView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
