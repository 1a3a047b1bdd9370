/*
 * Keeps all navigation inside the WebView of AppWebViewActivity, cancels loads with certificate
 * errors, and posts an EmptyRunnable for each page start that has a URL.
 */
package com.solrozo.app.inspector.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppWebViewClient extends WebViewClient {
	final AppWebViewActivity host;
	AppWebViewClient(AppWebViewActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (!TextUtils.isEmpty(url)) {
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (!TextUtils.isEmpty(url)) {
			// Posted to the view's UI queue, so it runs after this callback returns.
			view.post(new EmptyRunnable(this));
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Invalid certificates are rejected
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true marks the URL as handled, so no outside app opens it.
		view.loadUrl(url);
		return true;
	}
}
