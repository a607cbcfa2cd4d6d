/*
 * Cancel handler for RefrigeratorControl's transfer dialog 200; it only closes the dialog.
 */
package com.ralrovex.android.smartref.refmanager;

import com.ralrovex.android.fusion.dialog.CancelCallback;

final class TransferCancelCallback implements CancelCallback
{

	final RefrigeratorControl control;
	
	TransferCancelCallback(RefrigeratorControl control)
	{
		this.control = control;
	}
	
	@Override
	public final void onCancel()
	{
		control.removeDialog(200);
	}
}
