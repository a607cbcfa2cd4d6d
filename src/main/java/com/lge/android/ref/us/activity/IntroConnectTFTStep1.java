/*
 * Shows the first TFT connection screen with previous and next buttons; back and previous lead to
 * IntroSelectProduct, and next leads to IntroConnectTFTStep2.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

/**
 * First step of the TFT walkthrough. Every way out starts the neighbouring screen and finishes this
 * one.
 */
public class IntroConnectTFTStep1 extends Activity implements OnClickListener
{
	Button previousButton, nextButton;
	Intent backIntent, nextIntent;
	
	@Override
	public void onBackPressed()
	{
		// Back returns to the product selection.
		startActivity(backIntent);
		
		// destroy!
		finish();
	}
	
	public void onClick(View v)
	{
		// Both buttons share this listener and are told apart by id; any other view id does
		// nothing.
		switch(v.getId())
		{
		case R.id.usButtonPreviousStep:
			startActivity(backIntent);
			
			// destroy!
			finish();
			break;
			
		case R.id.usButtonNextStep:
			startActivity(nextIntent);
			
			// destroy!
			finish();
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_intro_connect_tft_step1);
		
		// Built once here and reused by onBackPressed and onClick.
		backIntent = new Intent(this, IntroSelectProduct.class);
		nextIntent = new Intent(this, IntroConnectTFTStep2.class);
		
		// resolve resources
		previousButton = (Button) findViewById(R.id.usButtonPreviousStep);
		nextButton = (Button) findViewById(R.id.usButtonNextStep);
		
		// set touch listeners
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
}
