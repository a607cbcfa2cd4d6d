/*
 * When RefrigeratorControl's transfer dialog 200 times out, closes it and shows network error
 * dialog 300.
 */
package com.ralrovex.android.smartref.refmanager;

import com.ralrovex.android.fusion.dialog.TimeoutCallback;

final class TransferFailureCallback implements TimeoutCallback
{

	final RefrigeratorControl control;
	
	TransferFailureCallback(RefrigeratorControl control)
	{
		this.control = control;
	}

	@Override
	public final void onTimeout()
	{
		control.removeDialog(200);
        control.showDialog(300);
	}
}
