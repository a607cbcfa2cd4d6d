/*
 * Opens SmartSavingActivity from RefrigeratorControl's smart saving row with the mode as "RESS"
 * and the on flag as "Join"; request code 0 returns to onActivityResult.
 */
package com.ralrovex.android.smartref.refmanager;

import android.content.Intent;
import android.view.View;

final class SmartSavingLauncher implements View.OnClickListener
{
	final RefrigeratorControl control;
	
	SmartSavingLauncher(RefrigeratorControl control)
	{
		this.control = control;
	}
	
	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(control, SmartSavingActivity.class);
		intent.putExtra("RESS", control.smartSavingMode);
		intent.putExtra("Join", control.smartSavingOn);
		control.startActivityForResult(intent, 0);
	}
}
