/*
 * Middle screen of a three-step connection walkthrough: the Previous button and the back key open
 * step one, Next opens step three, and each move finishes this screen so the steps replace one
 * another rather than piling up in the back stack.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public class IntroConnectTFTStep2 extends Activity implements OnClickListener
{
	Button previousButton, nextButton;
	Intent backIntent, nextIntent;
	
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
		setContentView(R.layout.us_activity_intro_connect_tft_step2);
		
		// Both target intents are built once here and reused by the click and back handlers, so
		// those handlers depend on onCreate having run first.
		backIntent = new Intent(this, IntroConnectTFTStep1.class);
		nextIntent = new Intent(this, IntroConnectTFTStep3.class);
		
		// resolve resources
		previousButton = (Button) findViewById(R.id.usButtonPreviousStep);
		nextButton = (Button) findViewById(R.id.usButtonNextStep);
		
		// set touch listeners
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
}
