package com.ralrovex.android.smartref.phototransfer;

final class CaptureCancelListener
	implements CancelListener
{
	final CaptureTask task;

	CaptureCancelListener(CaptureTask capturetask)
	{
		task = capturetask;
	}

	/**
	 * Stops the capture off the UI thread, closes the dialog, then cancels the task, interrupting
	 * its sleep.
	 */
	public final void onCancel()
	{
		if(task.preview.connection != null)
			(new Thread(new StopCaptureRunnable(this))).start();
		if(task.preview.loader != null && task.preview.loader.isShowing())
			task.preview.loader.dismiss();
		task.cancel(true);
	}
}
