/*
 * Runnable that renews the session on the upload preview's connection, reaching it through the
 * cancel listener's task.
 */
package com.ralrovex.android.smartref.phototransfer;

final class StopUploadRunnable
	implements Runnable
{
	final UploadCancelListener listener;

	StopUploadRunnable(UploadCancelListener uploadCancelListener)
	{
		listener = uploadCancelListener;
	}

	/**
	 * Started by the cancel listener only when a connection exists.
	 */
	public final void run()
	{
		listener.task.preview.connection.renewSession();
	}
}
