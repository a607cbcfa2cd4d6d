package com.ralrovex.android.smartref.phototransfer;

final class StopCaptureRunnable
	implements Runnable
{
	final CaptureCancelListener listener;

	StopCaptureRunnable(CaptureCancelListener capturecancellistener)
	{
		listener = capturecancellistener;
	}

	/**
	 * Started by the cancel listener only when a connection exists.
	 */
	public final void run()
	{
		listener.task.preview.connection.renewSession();
	}
}
