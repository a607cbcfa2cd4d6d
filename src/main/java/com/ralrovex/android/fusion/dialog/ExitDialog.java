/*
 * Three-button exit dialog using dialog_exit. onCreate sets the layout and attaches one listener
 * object per button; each calls the matching DialogInterface listener, if set, with which -1, then
 * dismisses. The DialogInterface listeners are package-visible fields read at click time, so
 * assigning them any time before a click takes effect.
 */
package com.ralrovex.android.fusion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ExitDialog extends Dialog {

    /**
     * Null by default, in which case the cancel button only dismisses.
     */
    DialogInterface.OnClickListener cancelListener;
    {
    	cancelListener = null;
    }
    DialogInterface.OnClickListener sendListener;
    {
    	sendListener = null;
    }
    DialogInterface.OnClickListener logoutListener;
    { 
    	logoutListener = null; 
    }
    /**
     * Created in the initializer so they exist before onCreate attaches them.
     */
    View.OnClickListener sendClickListener;
    View.OnClickListener logoutClickListener;
    View.OnClickListener cancelClickListener;
    {
    	cancelClickListener = new ExitCancelClickListener(this);
        sendClickListener = new ExitSendClickListener(this);
        logoutClickListener = new ExitLogoutClickListener(this);
    }

    public ExitDialog(Context context) {
        super(context, R.style.Theme_TransparentDialog);
    }

    public final void setSendListener(DialogInterface.OnClickListener dialogListener) {
        sendListener = dialogListener;
    }

    public final void setLogoutListener(DialogInterface.OnClickListener dialogListener) {
        logoutListener = dialogListener;
    }

    public final void dismiss() {
        super.dismiss();
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.dialog_exit );
        // send_to_ref, logout and dialog_cancel_button must all be present in dialog_exit, as the
        // lookups are used without null checks.
        findViewById(R.id.send_to_ref).setOnClickListener(sendClickListener);
        findViewById(R.id.logout).setOnClickListener(logoutClickListener);
        findViewById(R.id.dialog_cancel_button).setOnClickListener(cancelClickListener);
    }
}
