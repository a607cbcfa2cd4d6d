/*
 * Shows the password-reset web page in a WebView with JavaScript and built-in zoom, using its own
 * web and chrome clients. The back key and the back button both just finish, returning to whatever
 * screen started it.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrovex.android.smartref.us.mp2012.R;

public class IntroResetPassword extends Activity implements View.OnClickListener {
	Button backButton;
	
	WebView webView;
	ProgressBar progressBar;
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.usButtonBack:
			finish();
			break;
		}
	}		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_intro_reset_password);
		
        backButton = (Button)findViewById(R.id.usButtonBack);
        
        webView = (WebView)findViewById(R.id.usWebView);
        progressBar = (ProgressBar)findViewById(R.id.usProgressBarWebView);

        backButton.setOnClickListener(this);
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);	
	    // Both clients are set before loadUrl, so the very first page load already goes through
	    // them.
	    webView.setWebViewClient(new ResetPasswordWebClient(this, this));
	    webView.setWebChromeClient(new ResetPasswordChromeClient(this));
	    webView.loadUrl("https://us.service.example/web/member/memberFindForm.dev");									
	}
	
    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
	}
}
