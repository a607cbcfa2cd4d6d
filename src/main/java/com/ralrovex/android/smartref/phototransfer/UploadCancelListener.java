/*
 * Cancel listener set on the upload's progress dialog, bound at creation to the PhotoUploadTask it
 * stops.
 */
package com.ralrovex.android.smartref.phototransfer;

final class UploadCancelListener
	implements CancelListener
{
	final PhotoUploadTask task;

	UploadCancelListener(PhotoUploadTask uploadTask)
	{
		task = uploadTask;
	}

	/**
	 * Stops the capture off the UI thread, closes the dialog, then cancels the task, interrupting
	 * its sleep.
	 */
	public final void onCancel()
	{
		if(task.preview.connection != null)
			(new Thread(new StopUploadRunnable(this))).start();
		if(task.preview.loader != null && task.preview.loader.isShowing())
			task.preview.loader.dismiss();
		// cancel(true) makes onCancelled run instead of onPostExecute.
		task.cancel(true);
	}
}
