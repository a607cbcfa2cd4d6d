/*
 * Base for dialogs with optional OK and Cancel buttons. Subclasses set their layout before calling
 * this onCreate, which attaches listeners to button_ok and button_cancel that lead to onClickOk
 * and onClickCancel. Each click reports to the registered DialogCallback and then dismisses, so
 * the callback sees onOk or onCancel followed by onDismiss.
 */
package com.ralrovex.android.fusion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public class BaseDialog extends Dialog {

	private DialogCallback callback = null;

    public BaseDialog(Context context) {
        super(context, R.style.Theme_TransparentDialog);
    }

    /**
     * Has an effect only once a layout containing button_ok is set; before that findViewById
     * returns null and nothing changes.
     */
    public final void showRetryLabel() {
		Button okButton = (Button)findViewById(R.id.button_ok);
		if (okButton != null) {
			okButton.setText(R.string.Retry);
		}
	}

    public final void setCallback(DialogCallback cb) {
    	callback = cb;
    }

    /**
     * Every dismiss passes through here, including those from onClickOk and onClickCancel, so
     * onDismiss is reported before the window closes.
     */
    @Override
	public void dismiss() {
		if (callback != null) {
			callback.onDismiss();
		}
		super.dismiss();
	}

	protected void onClickCancel() {
		if (callback != null) {
			callback.onCancel();
		}
		dismiss();
	}

	protected void onClickOk(Object tag) {
    	if (callback != null) {
			callback.onOk(this, tag);
		}
		dismiss();
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// The buttons are found only if a subclass has already set the content view, which is why
    	// subclasses call setContentView before super.onCreate.
    	View button = (View)findViewById(R.id.button_ok);
		if (button != null) {
			button.setOnClickListener(new OkClickListener(this));
		}
		button = findViewById(R.id.button_cancel);
    	if (button != null) {
    		button.setOnClickListener(new CancelClickListener(this));
    	}
    	super.onCreate(savedInstanceState);
	}
}
