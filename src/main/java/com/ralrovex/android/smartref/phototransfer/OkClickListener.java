/*
 * Forwards GuideDialog's OK click to the dialog's dismissListener, read at click time, and does
 * nothing while none is set.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.view.View;

final class OkClickListener implements View.OnClickListener{

	final GuideDialog dialog;
	
	OkClickListener(GuideDialog dialog) {
		this.dialog = dialog;
	}
	
	
	@Override
	public final void onClick(final View v) {
		if (this.dialog.dismissListener != null) {
			this.dialog.dismissListener.onDismiss();
		}

	}
}
