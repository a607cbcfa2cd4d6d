/*
 * Callback for the demo exit dialog. Confirming ends the demo: it shows a toast, switches demo
 * mode off, and replaces the home screen with the model selection activity.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.IntroSelectModel;
import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.view.ToastHelper;

final class ExperienceEndListener implements DialogCallback {

	final SmartRefHome home;

	ExperienceEndListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	/**
	 * Cancel and dismiss do nothing, so the demo keeps running.
	 */
	public final void onCancel()
    {
    }

	public final void onOk(Dialog dialog, Object obj)
    {
		ToastHelper.makeToast(home, R.string.us_toast_experince_end, Toast.LENGTH_SHORT).show();
		RefConfig.setDemoMode(false);
		Intent intent = new Intent(home, IntroSelectModel.class);
		home.startActivity(intent);
		home.finish();
    }

	public final void onDismiss()
    {
    }

}
