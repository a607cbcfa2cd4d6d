/*
 * One-button message dialog using dialog_transition. onCreate wires dialog_ok_button to
 * TransitionOkClickListener and caches the message TextView, and setMessage writes through that
 * cache.
 */
package com.ralrovex.android.fusion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class TransitionDialog extends Dialog {

	DialogInterface.OnClickListener okListener;
	/**
	 * Null until onCreate runs.
	 */
	private TextView messageView;
	{ 
		okListener = null;
		messageView = null; 
	}
	
	View.OnClickListener okClickListener;
	{ 	
		okClickListener = new TransitionOkClickListener(this); 	
	}
	
	public TransitionDialog(Context context) {
	    super(context, R.style.Theme_TransparentDialog);
	}

	public final void setOkListener(DialogInterface.OnClickListener ocl) {
		okListener = ocl;
	}
	
	
	/**
	 * Calls made before onCreate are dropped because messageView is still null.
	 */
	public final void setMessage(CharSequence message) {
	    if (messageView != null) {
	    	messageView.setText(message);
	    }
	}
	
	
	public final void dismiss() {
		super.dismiss();
	}
	
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_transition);
		findViewById(R.id.dialog_ok_button).setOnClickListener(okClickListener);
		messageView = (TextView) findViewById(R.id.transition_message);
	}
}
