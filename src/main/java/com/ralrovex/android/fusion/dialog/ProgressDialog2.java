/*
 * Progress dialog on BaseDialog that cannot be canceled. The style field picks dialog_progress or
 * the compact dialog_progress_s layout in onCreate, and setCancelable(false) keeps the back key
 * and outside touches from closing it.
 */
package com.ralrovex.android.fusion.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ProgressDialog2 extends BaseDialog {

	DialogInterface.OnClickListener okListener;
    { 
    	okListener = null; 
    }
    View.OnClickListener okClickListener;
    { 
    	okClickListener = new ProgressClickListener(this); 
    }
    
    /**
     * 0 selects dialog_progress, 1 selects dialog_progress_s.
     */
    private int style;

    public ProgressDialog2(Context context) {
        super(context);
        style = 0;
    }

    public ProgressDialog2(Context context, byte style) {
        super(context);
        // Sets style 1, so onCreate uses dialog_progress_s.
        this.style = 1;
    }

    /**
     * Call after onCreate so the message view exists.
     */
    public final void setMessage(int message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }

    public final void dismiss() {
        super.dismiss();
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (style == 1)
        	setContentView(R.layout.dialog_progress_s);
        else
        	setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }
}
