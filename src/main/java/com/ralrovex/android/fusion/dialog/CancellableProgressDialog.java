/*
 * Progress dialog with a cancel button and an optional timeout. setupLayout inflates the one-line
 * layout and wires the cancel button, after which setMessage can fill the text line; cancel clicks
 * and back presses go to the CancelCallback. When a timeout is set, show posts a delayed message
 * to TimeoutHandler, which calls the TimeoutCallback or, with none set, dismisses the dialog;
 * dismiss removes any pending message.
 */
package com.ralrovex.android.fusion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

/**
 * <p>Menggunakan timeout:</p>
 * <p>Panggil setDefaultTimeout() kemudian show()</p>
 * <p>TimeoutCallback: dimana dialog dimunculkan bisa menspesifikan callback untuk timeout</p>
 */
public class CancellableProgressDialog 
	extends Dialog 
{
    private Button cancelButton;
    /**
     * -1 means no timeout; setDefaultTimeout changes it to 30000 ms.
     */
    private long timeoutMillis;
    { 
    	timeoutMillis = -1; 
    }
    private View.OnClickListener cancelListener;
    CancelCallback cancelCallback;
    { 
    	cancelCallback = null; 
    }
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the dialog.
     */
    private Handler timeoutHandler;
    TimeoutCallback timeoutCallback;
    { 
    	cancelListener = new ProgressCancelListener(this); 
    	timeoutHandler = new TimeoutHandler(this);
    	timeoutCallback = null;
    }

    public final void setupLayout() {
        setContentView(R.layout.progress_dialog_1line);
        cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(cancelListener);
    }

    public CancellableProgressDialog(Context context) {
        super(context, R.style.Theme_TransparentDialog);
    }

    public final void setCancelCallback(CancelCallback cb) {
    	cancelCallback = cb;
    }
    
    public final void setTimeoutCallback(TimeoutCallback cb) {
    	timeoutCallback = cb;
    }

    public final void setMessage(String message) {
    	TextView textView = findViewById(R.id.text_line_01);
    	if (textView != null) {
    		textView.setText(message);
    	}
    }
    
    public final void setDefaultTimeout() {
    	timeoutMillis = 30 * 1000;
    }

	@Override
	public void dismiss() {
		super.dismiss();
		// Removing message 0 keeps a pending timeout from firing after the dialog has closed.
		timeoutHandler.removeMessages(0);
	}
    
    /**
     * Does not call super, so the back key reports cancellation but does not close the dialog by
     * itself.
     */
    @Override
	public void onBackPressed() {
    	if (cancelCallback != null) {
    		cancelCallback.onCancel();
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
	public void show() {
    	super.show();
    	if (timeoutMillis != -1) {
    		timeoutHandler.sendEmptyMessageDelayed(0, timeoutMillis);
    	}
    }
}
