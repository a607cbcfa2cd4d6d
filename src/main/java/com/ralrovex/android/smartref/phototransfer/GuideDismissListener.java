/*
 * Closes its GuideDialog when the dialog's OK button is pressed. It keeps the activity, but
 * onDismiss only dismisses the dialog.
 */
package com.ralrovex.android.smartref.phototransfer;

final class GuideDismissListener implements DismissListener{
	
	final PhotoTransferAct activity;
	private final GuideDialog dialog;


	GuideDismissListener(PhotoTransferAct activity, GuideDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onDismiss() {

		dialog.dismiss();
	}
	
}
