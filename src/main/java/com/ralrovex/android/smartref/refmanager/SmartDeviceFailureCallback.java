/*
 * When RefrigeratorControl's status dialog 201 times out, closes it and shows network error dialog
 * 300.
 */
package com.ralrovex.android.smartref.refmanager;

import com.ralrovex.android.fusion.dialog.TimeoutCallback;

final class SmartDeviceFailureCallback implements TimeoutCallback
{

	final RefrigeratorControl control;
	
	SmartDeviceFailureCallback(RefrigeratorControl control)
	{
		this.control = control;
	}
	
	@Override
	public final void onTimeout()
	{
		control.removeDialog(201);
        control.showDialog(300);
	}
}
