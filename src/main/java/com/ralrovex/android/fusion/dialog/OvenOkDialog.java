/*
 * One-button dialog with the dialog_oven_ok layout; a click on dialog_ok_button runs
 * OvenOkClickListener, which calls okListener if non-null and then dismisses.
 */
package com.ralrovex.android.fusion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class OvenOkDialog extends Dialog {

    /**
     * Package-visible and read by OvenOkClickListener at click time; null means the button only
     * dismisses.
     */
    DialogInterface.OnClickListener okListener;
    { 
    	okListener = null; 
    }
    View.OnClickListener okClickListener;
    { 
    	okClickListener = new OvenOkClickListener(this); 
    }

    public OvenOkDialog(Context context) {
        super(context, R.style.Theme_TransparentDialog);
    }

    public final void dismiss() {
        super.dismiss();
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_oven_ok);
        findViewById(R.id.dialog_ok_button).setOnClickListener(okClickListener);
    }
}
