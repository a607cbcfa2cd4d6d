/*
 * Keeps links followed in the IntroHomepage WebView inside that view: each URL is loaded in place,
 * and returning true stops anything else from handling it.
 */
package com.lge.android.ref.us.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomepageViewClient extends WebViewClient {
	final IntroHomepage homepage;

	HomepageViewClient(IntroHomepage homepage) {
		this.homepage = homepage;
	}

	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
