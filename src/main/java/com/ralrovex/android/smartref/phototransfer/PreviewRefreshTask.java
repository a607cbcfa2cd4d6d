/*
 * Runnable that shows the activity's loading dialog and then requests a capture whose JPEG goes to
 * activity.jpegHook.
 */
package com.ralrovex.android.smartref.phototransfer;

final class PreviewRefreshTask implements Runnable {

	final PhotoTransferAct activity;
	
	PreviewRefreshTask(PhotoTransferAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.showLoadingDialog();
		activity.cameraView.takePicture(activity.jpegHook);
	}

}
