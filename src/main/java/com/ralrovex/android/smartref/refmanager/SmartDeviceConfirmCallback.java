/*
 * Cancel handler for RefrigeratorControl's status dialog 201: renews the ConnectionUtil session,
 * then closes the dialog.
 */
package com.ralrovex.android.smartref.refmanager;

import com.ralrovex.android.fusion.dialog.CancelCallback;

final class SmartDeviceConfirmCallback implements CancelCallback
{

	final RefrigeratorControl control;
	
	SmartDeviceConfirmCallback(RefrigeratorControl control)
	{
		this.control = control;
	}
	
	@Override
	public final void onCancel()
	{
		control.connectionUtil.renewSession();
		control.removeDialog(201);
	}
}
