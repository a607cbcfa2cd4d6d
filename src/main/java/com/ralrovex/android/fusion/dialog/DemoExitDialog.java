/*
 * BaseDialog using the dialog_demo_exit layout, with OK and Cancel wired by BaseDialog.
 */
package com.ralrovex.android.fusion.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class DemoExitDialog 
	extends BaseDialog 
{

    public DemoExitDialog(Context context) {
        super(context);
    }

    /**
     * Call after onCreate; writes a fixed exit string resource into the message view.
     */
    public final void showExitMessage() {
        ((TextView) findViewById(R.id.message)).setText(R.string.us_activity_homeled_exit_text);
    }

    /**
     * Layout must precede super.onCreate so the buttons are found.
     */
    protected final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_demo_exit);
        super.onCreate(savedInstanceState);
    }
}
