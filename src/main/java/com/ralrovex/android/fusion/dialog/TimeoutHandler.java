/*
 * Handler that CancellableProgressDialog.show posts a delayed message to; on any delivered message
 * it calls the dialog's timeoutCallback, or dismisses the dialog when none is set.
 */
package com.ralrovex.android.fusion.dialog;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler 
	extends Handler 
{
	final CancellableProgressDialog owner;

	TimeoutHandler(CancellableProgressDialog cancellableProgressDialog) {
		super();
		owner = cancellableProgressDialog;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.timeoutCallback != null) {
			owner.timeoutCallback.onTimeout();
		} else {
			owner.dismiss();
		}
	}
}
