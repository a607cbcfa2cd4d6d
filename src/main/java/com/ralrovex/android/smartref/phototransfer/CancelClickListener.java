/*
 * Forwards the progress dialog's cancel button to the dialog's cancelListener2, read at click
 * time, and does nothing while none is set.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{

	final PhotoProgressDialog dialog;
	
	CancelClickListener(PhotoProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	
	@Override
	public final void onClick(final View v) {
		if (this.dialog.cancelListener2 != null) {
			this.dialog.cancelListener2.onCancel();
		}
	
	} 

}
