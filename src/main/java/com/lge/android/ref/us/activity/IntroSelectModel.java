/*
 * Lets the user pick how to continue. The login and smart-model choices both open the login
 * screen; the general model only shows a "not prepared" toast; demo turns on demo mode and opens
 * SmartRefHome. Every choice that navigates also finishes this screen, so back does not return
 * here. The back key needs two presses within two seconds to exit, as on the login screen.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class IntroSelectModel extends Activity implements View.OnClickListener
{
	Intent smartRefHomeIntent;
	Intent loginIntent;
	
	Toast backPressedToast;
	Toast notPreparedToast;
	
	Button smartModelButton;
	Button generalModelButton;
	Button demoButton;
	Button loginButton;
	
	Handler handler = new Handler();
	boolean backPressedOnce = false;
	/**
	 * Posted two seconds after the first back press; onDetachedFromWindow removes it if it is
	 * still pending.
	 */
	Runnable exitRunnable = new ModelFlagResetTask(this);
	
    @Override
    public void onBackPressed() {
    	if (backPressedOnce) {
    		finish();    		
    	}
    	else {
    		backPressedToast.show();
    		backPressedOnce = true;
    		handler.postDelayed(exitRunnable, 2000);
    	}
    }			
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.usButtonLogin:
			startActivity(loginIntent);
			finish();
			break;
		case R.id.usButtonSmartModel:
			startActivity(loginIntent);		
			finish();
			break;
		case R.id.usButtonGeneralModel:
			notPreparedToast.show();
			break;
		case R.id.usButtonDemo:
			// Demo mode clears ledModel before SmartRefHome starts, so an earlier LED login cannot
			// carry over into the demo.
			RefConfig.setDemoMode(true);
			RefConfig.ledModel = false;
			startActivity(smartRefHomeIntent);
			finish();
			break;			
		}		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.us_activity_intro_select_model);
        
        smartRefHomeIntent = new Intent(this, SmartRefHome.class);
        loginIntent = new Intent(this, IntroRegisteredLogin.class);
		        
        backPressedToast = ToastHelper.makeToast(this, getString(R.string.us_toast_backpressed_close), Toast.LENGTH_SHORT);
        notPreparedToast = ToastHelper.makeToast(this, getString(R.string.us_toast_not_prepared), Toast.LENGTH_SHORT);        
        
        smartModelButton = (Button)findViewById(R.id.usButtonSmartModel);
        generalModelButton = (Button)findViewById(R.id.usButtonGeneralModel);
        demoButton = (Button)findViewById(R.id.usButtonDemo);
        loginButton = (Button)findViewById(R.id.usButtonLogin);     

        smartModelButton.setOnClickListener(this);
        generalModelButton.setOnClickListener(this);
        demoButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);        
    }
    
    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();

		backPressedToast.cancel();
		notPreparedToast.cancel();
	    
	    // This cancels the toasts and the pending runnable so nothing fires after the window is
	    // detached.
	    handler.removeCallbacks(exitRunnable);
    }    
	
}
