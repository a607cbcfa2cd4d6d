/*
 * Shows a not-supported notice whose single button dismisses it. The opening context must
 * implement the show and dismiss listener interfaces, or the casts in onCreate throw.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class NoSupportFunctionDialog extends Dialog implements View.OnClickListener {
    private Button okButton;

    private Context context;
    private NoSupportFunctionResult result;

    public NoSupportFunctionDialog(Context context) {
        super(context, R.style.Theme_TransparentDialog);

        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.us_dialog_no_support_function);

        // Initialized on creation, so result is null before onCreate runs and OK afterwards.
        result = NoSupportFunctionResult.OK;

        okButton = (Button) findViewById(R.id.usButton);
        okButton.setOnClickListener(this);

        setOnShowListener((DialogInterface.OnShowListener) context);
        setOnDismissListener((DialogInterface.OnDismissListener) context);
    }

    @Override
    public final void onClick(View view) {
        // Only the button with id usButton dismisses the dialog; other views that reach this
        // listener do nothing.
        if (view.getId() == R.id.usButton) {
            result = NoSupportFunctionResult.OK;
            dismiss();
        }
    }

}
