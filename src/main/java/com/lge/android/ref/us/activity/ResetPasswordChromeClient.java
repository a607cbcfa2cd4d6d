/*
 * Passes each WebView progress value straight to IntroResetPassword's progress bar, so the bar
 * tracks the loading of whatever page the view opens.
 */
package com.lge.android.ref.us.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ResetPasswordChromeClient extends WebChromeClient {
	final IntroResetPassword passwordActivity;

	ResetPasswordChromeClient(IntroResetPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		passwordActivity.progressBar.setProgress(progress);
	}
}
