/*
 * Shows the guide layout in a transparent dialog with no title. Its OK button calls the registered
 * DismissListener through OkClickListener. OK does not close the dialog by itself: with no
 * listener set it does nothing, and GuideDismissListener is what dismisses it.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class GuideDialog extends Dialog {

	/**
	 * Public so that OkClickListener reads the current value at each click.
	 */
	public DismissListener dismissListener = null;
	private Button okButton;

	public GuideDialog(final Context context) {
		super(context, R.style.Theme_TransparentDialog);
	}
	
	public final void setDismissListener(final DismissListener inputListener) {
		this.dismissListener = inputListener;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android refuses window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.photo_transfer_guide);
		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new OkClickListener(this));
		
	}

	
}
