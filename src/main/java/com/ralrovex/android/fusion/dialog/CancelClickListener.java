/*
 * Listener BaseDialog attaches to button_cancel; each click goes to onClickCancel, which notifies
 * the callback and dismisses.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	final BaseDialog owner;

	CancelClickListener(BaseDialog baseDialog) {
		owner = baseDialog;
	}

	public final void onClick(View v) {
		owner.onClickCancel();
	}

}
