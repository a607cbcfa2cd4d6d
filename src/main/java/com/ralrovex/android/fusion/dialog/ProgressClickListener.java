/*
 * Listener for ProgressDialog2: calls okListener with which -1 if set, then dismisses.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class ProgressClickListener implements View.OnClickListener {
	
	final ProgressDialog2 owner;

	ProgressClickListener(ProgressDialog2 progressDialog) {
		owner = progressDialog;
	}

	public final void onClick(View v) {
        if (owner.okListener != null) {
        	owner.okListener.onClick( owner, -1 );
        }
        owner.dismiss();
    }
}
