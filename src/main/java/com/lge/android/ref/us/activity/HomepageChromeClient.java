/*
 * Copies each WebView progress value, as the platform reports it, onto IntroHomepage's progress
 * bar, so the bar follows page loading.
 */
package com.lge.android.ref.us.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HomepageChromeClient extends WebChromeClient {
	final IntroHomepage homepage;

	HomepageChromeClient(IntroHomepage homepage) {
		this.homepage = homepage;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		homepage.progressBar.setProgress(progress);
	}
}
