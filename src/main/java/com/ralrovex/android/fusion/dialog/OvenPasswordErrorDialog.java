/*
 * BaseDialog showing a password error in the dialog_oven_confirm layout.
 */
package com.ralrovex.android.fusion.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class OvenPasswordErrorDialog extends BaseDialog {

	public OvenPasswordErrorDialog(Context context) {
		super(context);
	}

	/**
	 * Call after onCreate; writes the error_password string into the message view.
	 */
	public final void showPasswordError() {
		((TextView)findViewById(R.id.message)).setText(R.string.error_password);
	}

	/**
	 * Layout goes before super.onCreate so the inherited button wiring finds its views.
	 */
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView( R.layout.dialog_oven_confirm );
		super.onCreate(savedInstanceState);
	}
}
