/*
 * OK listener for TransitionDialog: calls okListener with which -1 when set, then dismisses.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class TransitionOkClickListener implements View.OnClickListener {
	final TransitionDialog owner;

	TransitionOkClickListener(TransitionDialog transitionDialog) {
		owner = transitionDialog;
	}

	public final void onClick(View v) {
		if (owner.okListener != null) {
			owner.okListener.onClick( owner, -1 );
		}
		owner.dismiss();
	}
}
