/*
 * Shows a fixed web page in an embedded web view with a Back button. Both that button and the back
 * key only finish, returning to whichever screen lies below in the back stack.
 */
package com.lge.android.ref.us.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrovex.android.smartref.us.mp2012.R;

public class IntroHomepage extends Activity implements OnClickListener
{
	Button backButton;
	WebView webView;
	ProgressBar progressBar;
	
	@Override
	public void onBackPressed()
	{
		// destroy!
		finish();
	}
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.usButtonBack:
			// destroy!
			finish();
			break;
		}
	}
	
	/**
	 * The lint suppression covers setJavaScriptEnabled below; JavaScript and built-in zoom are
	 * switched on before any page loads.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_intro_homepage);

		// resolve resources
		backButton = (Button) findViewById(R.id.usButtonBack);
		webView = (WebView) findViewById(R.id.usWebView);
		progressBar = (ProgressBar) findViewById(R.id.usProgressBarWebView);
		
		// set listeners
		backButton.setOnClickListener(this);
		
		// set webview settings
		WebSettings wvs = webView.getSettings();
		wvs.setJavaScriptEnabled(true);
		wvs.setBuiltInZoomControls(true);
		
		// initialize webviewclient in user-defined manner
		webView.setWebViewClient(new HomepageWebClient(this, this));
		webView.setWebChromeClient(new HomepageChromeClient(this));

		// now it's safe to load some url
		webView.loadUrl("https://us.appliance-portal.example/main/index.dev");
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
}
