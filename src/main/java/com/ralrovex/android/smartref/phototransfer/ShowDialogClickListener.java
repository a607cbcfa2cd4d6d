/*
 * Opens managed dialog 100 on PhotoTransferPreview when its view is clicked. RemoveDialogListener
 * removes that dialog again.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener{

	final PhotoTransferPreview preview;

	ShowDialogClickListener(PhotoTransferPreview preview) {
		this.preview = preview;
	}
	
	
	@Override
	public final void onClick(View v) {

		preview.showDialog(100);
	
	}

}
