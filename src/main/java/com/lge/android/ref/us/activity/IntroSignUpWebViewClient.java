/*
 * WebView client that loads every requested URL in the same WebView; returning true tells the
 * WebView the host has already handled the navigation.
 */
package com.lge.android.ref.us.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class IntroSignUpWebViewClient extends WebViewClient 
{
	final IntroSignUp signUp;

	IntroSignUpWebViewClient(IntroSignUp signUp) 
	{
		this.signUp = signUp;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		view.loadUrl(url);
		return true;
	}
}
