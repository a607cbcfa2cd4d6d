/*
 * Cancel button listener for ExitDialog: calls the dialog's cancelListener, if set, with which -1,
 * then dismisses.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class ExitCancelClickListener implements View.OnClickListener {
	
	final ExitDialog owner;

	ExitCancelClickListener(ExitDialog exitDialog) {
		owner = exitDialog;
	}

	public final void onClick(View v) {
        if (owner.cancelListener != null) {
        	owner.cancelListener.onClick( owner, -1 );
        }
        owner.dismiss();
    }
}
