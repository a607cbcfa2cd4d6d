/*
 * Base WebView client for IntroResetPassword. Every followed URL is loaded into the same view, and
 * returning true keeps the platform from opening it anywhere else.
 */
package com.lge.android.ref.us.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResetPasswordViewClient extends WebViewClient {
	final IntroResetPassword passwordActivity;

	ResetPasswordViewClient(IntroResetPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
