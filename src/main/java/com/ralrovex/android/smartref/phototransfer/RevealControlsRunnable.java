/*
 * Runnable that hides the preview's send button and shows its done and retry buttons.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.view.View;

final class RevealControlsRunnable implements Runnable{
	
	final PhotoTransferPreview preview;

	RevealControlsRunnable(PhotoTransferPreview preview) {
		this.preview = preview;
	}
	@Override
	public final void run() {

		preview.sendButton.setVisibility(View.GONE);
		preview.doneButton.setVisibility(View.VISIBLE);
		preview.retryButton.setVisibility(View.VISIBLE);
	
	}

}
