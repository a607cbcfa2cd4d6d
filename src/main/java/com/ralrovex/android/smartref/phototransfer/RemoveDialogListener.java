/*
 * Removes managed dialog 100 from PhotoTransferPreview, so the next showDialog(100) creates the
 * dialog again.
 */
package com.ralrovex.android.smartref.phototransfer;

final class RemoveDialogListener implements DismissListener{
	
	final PhotoTransferPreview preview;

	RemoveDialogListener(PhotoTransferPreview preview)  {
		this.preview = preview;
	}
	@Override
	public final void onDismiss() {
		preview.removeDialog(100);
	}

}
