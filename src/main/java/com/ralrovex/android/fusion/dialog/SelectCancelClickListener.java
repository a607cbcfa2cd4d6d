/*
 * Cancel listener for SelectDialog: dismisses without onCancel, though BaseDialog.dismiss still
 * reports onDismiss.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class SelectCancelClickListener implements android.view.View.OnClickListener {
	
	final SelectDialog owner;

	SelectCancelClickListener(SelectDialog selectDialog) {
		owner = selectDialog;
	}

	public final void onClick(View v) {
        owner.dismiss();
    }
}
