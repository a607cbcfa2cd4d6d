/*
 * Asks whether the product is a touch or a non-touch model and starts the matching setup flow. The
 * login screen opens this after a login that finds no device, and it can also be reached with
 * RefConfig marked as opened from settings. Back returns to the settings screen in that case, and
 * to the login screen otherwise.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.setting.MainSettingsActivity;
import com.ralrovex.android.smartref.us.mp2012.R;

public class IntroSelectProduct extends Activity implements View.OnClickListener{
	Intent registeredLoginIntent;
	Intent touchSetupIntent;
	Intent nonTouchSetupIntent;	
	Intent settingsIntent;
	
	Button touchButton;
	Button nonTouchButton;	
	
	@Override
	public void onBackPressed() {
		if (RefConfig.isOpenedFromSettings()) {
			startActivity(settingsIntent);
		}
		else {
			SharedPreferences prefs = this.getSharedPreferences("usRefApp", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = prefs.edit();
			// Auto-login is turned off before returning; otherwise the login screen would log in
			// from onCreate and, finding no device again, send the user straight back here.
			prefsEditor.putBoolean("AutoLogin", false);
			prefsEditor.commit();
			
			startActivity(registeredLoginIntent);
		}
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.usButtonTouch:
			startActivity(touchSetupIntent);
			finish();
			break;
		case R.id.usButtonNonTouch:
			// Only the non-touch path clears the opened-from-settings flag; the touch path leaves
			// it as it was.
			RefConfig.setOpenedFromSettings(false);
			startActivity(nonTouchSetupIntent);
			finish();
			break;		
		}		
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_intro_select_product);		
		
		registeredLoginIntent = new Intent(this, IntroRegisteredLogin.class);
		touchSetupIntent = new Intent(this, IntroConnectTFTStep1.class);
		nonTouchSetupIntent = new Intent(this, IntroConnectWifi.class);
		settingsIntent = new Intent(this, MainSettingsActivity.class);
		
		touchButton = (Button)findViewById(R.id.usButtonTouch);
		nonTouchButton = (Button)findViewById(R.id.usButtonNonTouch);
		
		touchButton.setOnClickListener(this);
		nonTouchButton.setOnClickListener(this);		
	}
	
    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
	}	
}
