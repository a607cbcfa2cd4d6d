/*
 * Acts as a pass-through screen. onCreate picks the next activity class from the
 * "RedirectActivityName" extra, or from this activity's "StartActivityName" manifest meta-data
 * when that extra is absent. It copies every incoming extra onto the new intent and posts a
 * LaunchActivityTask to an empty FrameLayout. If an activity started for a result returns,
 * onActivityResult hands an OK result back to this activity's caller and closes this one.
 */
package com.lge.android.flexlib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

public class FlexActivity extends Activity {

	// Intent to replace current Activity
	Intent intent;

	// For Prefs
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	
	/**
	 * Set from the "ForResult" extra only on the redirect path; on the meta-data path it keeps
	 * Java's default of false.
	 */
	boolean ForResult;
	
	
	// Host view that the launch task is posted to
	FrameLayout layout = null;

	/**
	 * Only RESULT_OK is forwarded, together with its data; any other code leaves this activity's
	 * result unset, and finish follows in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK){
			setResult(resultCode, data);
		}
		finish();
	}
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Check for Extra
		Intent thisIntent = getIntent();
		// The redirect path needs both a non-null extras bundle and a non-null string extra; if
		// either is missing, the class name comes from the manifest meta-data instead.
		if (thisIntent.getExtras() == null || thisIntent.getStringExtra("RedirectActivityName") == null) {
			
			// USE metadata
			String SA_Name = null;
			try {
				ActivityInfo appInfo = getPackageManager().getActivityInfo(getComponentName(),
						PackageManager.GET_META_DATA);

				Bundle metaData = appInfo.metaData;
				// A manifest entry with no meta-data is handled like a missing activity, so both
				// cases reach the same toast-and-finish exit.
				if (metaData == null) {
					throw new NameNotFoundException();
				}
				SA_Name = metaData.getString("StartActivityName");

			} catch (NameNotFoundException e) {

				// if the activity info is not found
				Toast.makeText(FlexActivity.this,
						"Check AndroidManifest.xml\n" + 
								"<meta-data \n" +
								"android:name=\"StartActivityName\" \n" + 
								"android:value=\"com.lge.android.flexapplication.MainActivity\"/>",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
				finish();
				// Returning here stops onCreate from building an intent after finish has been
				// called.
				return;
			}

			intent = new Intent().setClassName(FlexActivity.this, SA_Name);

		}else{
			
			// Find next Activity from Extra
			String RA_Name = thisIntent.getStringExtra("RedirectActivityName");
			ForResult = thisIntent.getBooleanExtra("ForResult", false);
			
			if (RA_Name != null) {
				intent = new Intent().setClassName(FlexActivity.this, RA_Name);
			} else {
				Toast.makeText(FlexActivity.this, "Check \"RedirectActivityName\" Extra",
						Toast.LENGTH_LONG).show();
				finish();
			}
		}

		
		// Set Extra of next Activity
		Bundle extras = thisIntent.getExtras();
		// All extras are copied to the next activity, including RedirectActivityName and ForResult
		// themselves.
		if (extras != null) {
			intent.putExtras(extras);
		}
		
		
        layout = new FrameLayout(this);
		
		// Set Shared Preference
		pref = getSharedPreferences("LGERoot", MODE_PRIVATE);
		editor = pref.edit();
		
		// Set View
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Posting defers the task to the UI message queue, so it runs after onCreate returns;
		// intent, ForResult, pref and editor are all set before the task receives this activity.
		layout.post(new LaunchActivityTask(this));
	}
}
