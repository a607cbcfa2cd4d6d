/*
 * AsyncTask that drives one image send for a PhotoTransferPreview and shows progress on the
 * preview's loader dialog. onPreExecute shows or reuses that dialog and wires its cancel to
 * UploadCancelListener. doInBackground calls sendImage, ramps the bar, then waits for
 * finish(boolean), which is the only way the outcome enters the task. onPostExecute, or
 * onCancelled after cancel(true), ends the upload on the preview. The loader field is shared with
 * the preview and the cancel listener, and either of them may dismiss or clear it.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

/**
 * Runs the capture command, shows progress in 5% steps, then waits up to timeoutMs for finish() to
 * report the result.
 */
final class PhotoUploadTask extends AsyncTask{
	final PhotoTransferPreview preview;
	Context context = null;	
	int progressDelayMs = 100;
	/**
	 * Written by finish() from another thread and read by both loops in doInBackground.
	 */
	boolean finished = false;
	boolean succeeded = false;
	/**
	 * Counts only the poll phase after the ramp, in 100 ms steps; the ramp's time is not included.
	 */
	int elapsedMs = 0;
	int timeoutMs = 60000;
	
	public PhotoUploadTask(PhotoTransferPreview photoTransferPreview,
			Context context) {
		super();
		this.preview = photoTransferPreview;
		this.context = context;
	}
	
	protected final Object doInBackground(Object aobj[])
    {
        int i = 0;
        // The send starts before any progress is shown; the loops below then wait for finish() to
        // report the outcome.
        preview.sendImage();
        // The ramp goes 0, 5, ... 95, one step per progressDelayMs: 20 steps of 100 ms, about 2 s,
        // before the open-ended wait below.
        for(i = 0; i <= 95;)
        {
            try
            {
                if(isCancelled())
                    break;
                Thread.sleep(progressDelayMs);
                publishProgress(new Integer[] {
                    Integer.valueOf(i)
                });
                // Once finish() has been called, the bar jumps to 100 only on success, but the
                // controls are revealed either way.
                if(finished)
                {
                    if(succeeded)
                        publishProgress(new Integer[] {
                            new Integer(100)
                        });
                    // Called here without an isCancelled check, unlike the call after the poll
                    // loop.
                    preview.onSendFinished();
                    if(succeeded)
                        Thread.sleep(1000L);
                    break;
                }
            }
            catch(InterruptedException interruptedexception)
            {
                // cancel(true) interrupts the sleep and lands here. The loop goes on, and the
                // isCancelled check at its top then breaks out.
                interruptedexception.printStackTrace();
            }
            // The step advances even when the sleep was interrupted, so that step's progress is
            // never published.
            i += 5;
        }

        // Reached when the ramp ended before finish(). Polls every 100 ms until it finishes, is
        // cancelled, or elapsedMs reaches timeoutMs (60000 ms, 600 polls).
        if(!finished)
        {
            // wait for the result until the timeout elapses
            for(; !finished && !isCancelled();)
                try
                {
                    if(elapsedMs >= timeoutMs)
                        break;
                    Thread.sleep(100L);
                    elapsedMs += 100;
                }
                catch(InterruptedException interruptedexception1)
                {
                    // An interrupt from cancel(true) lands here, and the loop condition then sees
                    // isCancelled and stops.
                    interruptedexception1.printStackTrace();
                }

            // On timeout succeeded stays false, so 100% is not published, but the controls are revealed.
            if(succeeded)
            {
                publishProgress(new Integer[] {
                    new Integer(100)
                });
            }
            if(!isCancelled())
                preview.onSendFinished();
            try
            {
                if(succeeded)
                    Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception2)
            {
                interruptedexception2.printStackTrace();
            }
        }
        // The null result reaches onPostExecute, which casts it to Void.
        return null;
    }
	
	/**
	 * Runs instead of onPostExecute after cancel. The cancel toast appears only when no success
	 * was reported.
	 */
	protected final void onCancelled()
    {
        // If the cancel came through UploadCancelListener while a connection existed, renewSession
        // also runs on that listener's thread, so it can run twice.
        preview.connection.renewSession();
        preview.onUploadEnded();
        if(!succeeded)
            ToastHelper.makeToast(preview, R.string.photo_capture_cancel, Toast.LENGTH_SHORT).show();
        super.onCancelled();
    }

    /**
     * Called when the capture result arrives. It sets the outcome first, then finished, which ends
     * both wait loops in doInBackground.
     */
    public final void finish(boolean flag)
    {
        succeeded = flag;
        finished = true;
    }

    protected final void onPostExecute(Object obj)
    {
        Void void1 = (Void)obj;
        preview.onUploadEnded();
        // The dialog is cleared only on this path. After a cancel the listener dismisses it, but
        // the field keeps its reference.
        if(preview.loader != null && preview.loader.isShowing())
        {
            preview.loader.cancel();
            preview.loader.dismiss();
            preview.loader = null;
        }
        super.onPostExecute(void1);
    }

    protected final void onPreExecute()
    {
        // A loader that is still showing is reused as is, and super.onPreExecute is then not called.
        if(preview.loader == null || !preview.loader.isShowing())
        {
            preview.loader = new PhotoProgressDialog(context);
            preview.loader.setCancelable(true);
            // The dialog's cancel stops this very task through the listener.
            preview.loader.setCancelListener(new UploadCancelListener(this));
            preview.loader.show();
            super.onPreExecute();
        }
    }

    protected final void onProgressUpdate(Object aobj[])
    {
        // The cast holds because doInBackground only publishes Integer arrays.
        Integer ainteger[] = (Integer[])aobj;
        // Ignores empty or null progress values.
        if(ainteger.length != 0 && ainteger[0] != null)
            preview.loader.showProgress(ainteger[0].intValue());
    }
}
