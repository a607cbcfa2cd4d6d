/*
 * Confirmation dialog on BaseDialog using the dialog_confirm layout, with OK and Cancel reported
 * through the DialogCallback.
 */
package com.ralrovex.android.fusion.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ConfirmDialog 
	extends BaseDialog 
{

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Call only after onCreate, since the message view exists once the layout is set.
     */
    public final void setMessage(int resourceId) {
        ((TextView) findViewById(R.id.message)).setText(resourceId);
    }

    public final void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }

    /**
     * Sets the layout first so BaseDialog.onCreate can find the buttons.
     */
    protected final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_confirm);
        super.onCreate(savedInstanceState);
    }
}
