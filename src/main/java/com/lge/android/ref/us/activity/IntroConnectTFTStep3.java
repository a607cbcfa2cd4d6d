/*
 * Final screen of the connection walkthrough: Previous or the back key reopens step two, Confirm
 * moves on to the registered-login screen, and every move finishes this screen so the walkthrough
 * does not stack. Intents, dialogs and toasts are all created in onCreate, so the handlers and
 * onDetachedFromWindow rely on it having run first.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.lge.android.ref.us.dialog.NoDeviceDialog;
import com.lge.android.ref.us.dialog.TimeoutDialog;
import com.lge.android.ref.us.dialog.UnauthorizedDialog;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class IntroConnectTFTStep3 extends Activity implements OnClickListener
{
	Button previousButton, confirmButton;
	Intent backIntent, homeIntent, ledIntent, registeredLoginIntent;
	Toast registerCompleteToast, notPreparedToast;
	
	TimeoutDialog tftPreparationHelper;
	NoDeviceDialog tftRegistrationHelper;
	UnauthorizedDialog tftConnectionHelper;
	
	@Override
	public void onBackPressed()
	{
		startActivity(backIntent);
		
		// destroy!
		finish();
	}
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.usButtonPreviousStep:
			startActivity(backIntent);
			
			// destroy!
			finish();
			break;
			
		// Confirm passes no extras; registeredLoginIntent carries only its target class.
		case R.id.usButtonConfirm:
			startActivity(registeredLoginIntent);
			
			// destroy!
			finish();
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_intro_connect_tft_step3);

		backIntent = new Intent(this, IntroConnectTFTStep2.class);
		homeIntent = new Intent(this, SmartRefHome.class);
		ledIntent = new Intent(this, HomeLED.class);
		
		registeredLoginIntent = new Intent(this, IntroRegisteredLogin.class);

		tftPreparationHelper = new TimeoutDialog(this);
		tftRegistrationHelper = new NoDeviceDialog(this);
		tftConnectionHelper = new UnauthorizedDialog(this);
		
		// construct toasts
		registerCompleteToast = ToastHelper.makeToast(this, getString(R.string.us_toast_register_complete), Toast.LENGTH_SHORT);
		notPreparedToast = ToastHelper.makeToast(this, getString(R.string.us_toast_not_prepared), Toast.LENGTH_SHORT);
		
		// resolve resources
		previousButton = (Button) findViewById(R.id.usButtonPreviousStep);
		confirmButton = (Button) findViewById(R.id.usButtonConfirm);
		
		// set touch listeners
		previousButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	/**
	 * Cancels both toasts so a message from this screen does not linger after the window is
	 * detached; cancelling a toast that was never shown has no visible effect.
	 */
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// cancel pending notifications
		registerCompleteToast.cancel();
		notPreparedToast.cancel();
	}
}
