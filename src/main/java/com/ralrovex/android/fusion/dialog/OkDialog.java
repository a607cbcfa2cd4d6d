/*
 * Single-button message dialog using dialog_ok. OkDialogClickListener on the OK button reads
 * okListener at click time, calls it with which -1 if set, then dismisses.
 */
package com.ralrovex.android.fusion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class OkDialog extends Dialog {
    
	/**
	 * Package-visible so OkDialogClickListener can read it; null means OK only dismisses.
	 */
	DialogInterface.OnClickListener okListener;
    { 
    	okListener = null; 
    }
    View.OnClickListener okClickListener;
    { 
    	okClickListener = new OkDialogClickListener(this); 
    }

    public OkDialog(Context context) {
        super(context, R.style.Theme_TransparentDialog);
    }

    /**
     * Valid only after onCreate, because the message view belongs to the layout set there.
     */
    public final void setMessage(int message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }

    public final void setOkListener(DialogInterface.OnClickListener listener) {
        okListener = listener;
    }

    public final void dismiss() {
        super.dismiss();
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ok);
        findViewById(R.id.dialog_ok_button).setOnClickListener(okClickListener);
    }
}
