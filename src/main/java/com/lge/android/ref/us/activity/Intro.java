/*
 * Shows the splash for two seconds, then leaves for the registered-login screen or the
 * model-selection screen, chosen by a stored RegisteredProduct flag. Both target intents are built
 * up front so IntroNavigateTask can pick one. Back presses use the same handler, and leaving the
 * window cancels everything still queued.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

/**
 * Launcher splash. After two seconds IntroNavigateTask opens the login screen for a registered
 * product, else the model selection. Back twice within two seconds exits.
 */
public class Intro extends Activity
{
	boolean backPressed = false;
	boolean registeredProduct;
	Intent registeredLoginIntent;
	Intent selectModelIntent;

	Toast backPressedToast;

	Handler handler = new Handler();
	Runnable navigateRunnable = new IntroNavigateTask(this);
	Runnable exitRunnable = new IntroFlagClearTask(this);

	@Override
	public void onBackPressed() {
		if (backPressed) {
			// Removing the pending navigation stops the next screen from opening after this one
			// has finished.
			handler.removeCallbacks(navigateRunnable);
			finish();
		}
		else {
			backPressedToast.show();
			backPressed = true;
			handler.postDelayed(exitRunnable, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		registeredLoginIntent = new Intent(this, IntroRegisteredLogin.class);
		selectModelIntent = new Intent(this, IntroSelectModel.class);

		// written by IntroRegisteredLogin after a successful login
		SharedPreferences prefs = getSharedPreferences("usRefApp", Context.MODE_PRIVATE);
		// Defaults to false, so a first launch goes to model selection.
		registeredProduct = prefs.getBoolean("RegisteredProduct", false);

		// Created once so onDetachedFromWindow can cancel this same toast.
		backPressedToast = ToastHelper.makeToast(this, getString(R.string.us_toast_backpressed_close), Toast.LENGTH_SHORT);

		handler.postDelayed(navigateRunnable, 2000);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		backPressedToast.cancel();

		handler.removeCallbacks(navigateRunnable);
		handler.removeCallbacks(exitRunnable);
	}
}
