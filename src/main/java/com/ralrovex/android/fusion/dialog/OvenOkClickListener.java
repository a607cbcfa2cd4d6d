/*
 * OK button listener for OvenOkDialog: invokes okListener with which -1 when set, then always
 * dismisses.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class OvenOkClickListener implements View.OnClickListener {
	
	final OvenOkDialog owner;

	OvenOkClickListener(OvenOkDialog oKDialog) {
		owner = oKDialog;
	}

	public final void onClick(View v) {
        if (owner.okListener != null) {
        	owner.okListener.onClick(owner, -1);
        }
        owner.dismiss();
    }
}
