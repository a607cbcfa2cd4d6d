/*
 * WebView client for the sign-up page that keeps all navigation inside the WebView. It drives the
 * progress bar and error feedback through the activity passed as its second argument.
 */
package com.lge.android.ref.us.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

final class SignUpWebViewClient extends IntroSignUpWebViewClient 
{
	final IntroSignUp signUp2;

	SignUpWebViewClient(IntroSignUp signUp, IntroSignUp activity) 
	{
		super(signUp);
		this.signUp2 = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
		super.onPageStarted(view, url, favicon);
		// The bar is shown when a load begins and made INVISIBLE rather than GONE when it ends, so
		// the layout does not shift.
		this.signUp2.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) 
	{
		super.onPageFinished(view, url);
		this.signUp2.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Load errors are reported as a short toast showing the WebView's description text.
		Toast.makeText(this.signUp2, description, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
	{
		// Any SSL error cancels the load instead of letting it proceed.
		handler.cancel();
	}
}
