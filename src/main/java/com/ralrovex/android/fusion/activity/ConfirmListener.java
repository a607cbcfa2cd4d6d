/*
 * Dialog callback created by confirmLoad. On OK it starts a restore if the network is available,
 * and otherwise shows a toast. Cancelling, or a missing network, clears the busy flag that
 * confirmLoad set, since no task will run to clear it.
 */
package com.ralrovex.android.fusion.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

final class ConfirmListener implements DialogCallback {
	private final BaseActivity activity;

	ConfirmListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		this.activity.busy = false;
	}

	@Override
	public final void onOk(Dialog dialog, Object tag) {
		if (ConnectionUtil.isNetworkAvailable(activity.getApplicationContext())) {
			activity.restore();
		} else {
			ToastHelper.makeToast(this.activity,
					R.string.network_notconnected, Toast.LENGTH_SHORT).show();

			this.activity.busy = false;
		}
	}

	@Override
	public final void onDismiss() {
	}
}
