/*
 * Send button listener for ExitDialog: passes -1 as which to sendListener when one is set, then
 * dismisses the dialog either way.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class ExitSendClickListener implements View.OnClickListener {
	
	final ExitDialog owner;

	ExitSendClickListener(ExitDialog exitDialog) {
		owner = exitDialog;
	}

	public final void onClick(View v) {
        if (owner.sendListener != null) {
        	owner.sendListener.onClick( owner, -1 );
        }
        owner.dismiss();
    }
}
