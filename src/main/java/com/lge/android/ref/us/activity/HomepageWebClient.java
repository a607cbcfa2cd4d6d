/*
 * Adds page feedback to the IntroHomepage link handling. The progress bar shows while a page loads
 * and hides when it finishes, load errors appear as a short toast, and SSL errors stop the load.
 * homepage2 supplies the bar and the toast's context, while the base class keeps the first
 * constructor argument.
 */
package com.lge.android.ref.us.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

final class HomepageWebClient extends HomepageViewClient {
	final IntroHomepage homepage2;

	HomepageWebClient(IntroHomepage homepage, IntroHomepage homepage2) {
		super(homepage);
		this.homepage2 = homepage2;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		homepage2.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		homepage2.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		Toast.makeText(homepage2, description, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling on any SSL error means such a page is never shown and the user is not asked
		// to proceed.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
