/*
 * Chrome client that copies the page-load progress, reported from 0 to 100, onto IntroSignUp's
 * progress bar.
 */
package com.lge.android.ref.us.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class SignUpChromeClient extends WebChromeClient 
{
	final IntroSignUp signUp;

	SignUpChromeClient(IntroSignUp signUp) 
	{
		this.signUp = signUp;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) 
	{
		this.signUp.progressBar.setProgress(progress);
	}
}
