/*
 * Runnable posted by showToast that shows a short toast for the given string resource on the main
 * thread, where toasts must be created.
 */
package com.ralrovex.android.fusion.activity;

import android.widget.Toast;

import com.ralrovex.android.fusion.view.ToastHelper;

final class ToastRunnable implements Runnable {

	private final int messageRes;
	private final BaseActivity activity;

	ToastRunnable(BaseActivity activity, int messageRes) {
		this.activity = activity;
		this.messageRes = messageRes;
	}

	@Override
	public final void run() {
		ToastHelper.makeToast(this.activity, this.messageRes,
				Toast.LENGTH_SHORT).show();
	}
}
