/*
 * OK button listener for OkDialog: invokes okListener with which -1 when set, then always
 * dismisses.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class OkDialogClickListener implements View.OnClickListener {
	
	final OkDialog owner;

	OkDialogClickListener(OkDialog okDialog) {
		owner = okDialog;
	}

	public final void onClick(View v) {
        if (owner.okListener != null) {
        	owner.okListener.onClick( owner, -1 );
        }
        owner.dismiss();
    }
}
