/*
 * Dialog callback for HomeLED where only OK acts: it ends the demo and returns to model selection.
 * Cancel and dismiss do nothing.
 */
package com.lge.android.ref.us.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

final class ExperienceEndHandler implements DialogCallback {
	final HomeLED homeLed;

	ExperienceEndHandler(HomeLED homeLed) {
		this.homeLed = homeLed;
	}

	@Override
	public void onCancel() {
		// no use
	}

	@Override
	public void onDismiss() {
		// no use
	}

	@Override
	public void onOk(Dialog dialog, Object result) {
		ToastHelper.makeToast(homeLed, R.string.us_toast_experince_end, Toast.LENGTH_SHORT).show();

    	// Demo mode is turned off before the next screen is started, so the setting is already
    	// cleared when IntroSelectModel opens.
    	RefConfig.setDemoMode(false);

		// back to model selection
		Intent introMainIntent = new Intent(homeLed, IntroSelectModel.class);
		homeLed.startActivity(introMainIntent);
		homeLed.finish();
	}
}
