/*
 * Logout button listener for ExitDialog: passes -1 as which to logoutListener when one is set,
 * then dismisses the dialog either way.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class ExitLogoutClickListener implements View.OnClickListener {
	
	final ExitDialog owner;

	ExitLogoutClickListener(ExitDialog exitDialog) {
		owner = exitDialog;
	}

	public final void onClick(View v) {
        if (owner.logoutListener != null) {
        	owner.logoutListener.onClick( owner, -1 );
        }
        owner.dismiss();
    }
}
