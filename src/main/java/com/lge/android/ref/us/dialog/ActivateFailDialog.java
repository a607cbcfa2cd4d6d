/*
 * Shows a two-button retry/cancel dialog and keeps the choice in a result field that getResult
 * returns after dismissal. The context passed in must implement both OnShowListener and
 * OnDismissListener, because onCreate casts it to each and registers it.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ActivateFailDialog extends Dialog implements
		View.OnClickListener {

	private Context context;

	private Button positiveButton;

	private Button negativeButton;

	private RetryCancelResult result;

	public ActivateFailDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);

		this.context = context;
	}

	public final RetryCancelResult getResult() {
		return result;
	}

	/**
	 * The empty body swallows the back key, so only the two buttons can close the dialog.
	 */
	public final void onBackPressed() {
	}

	public final void onClick(View view) {
		if (view.getId() == R.id.usButtonPositive) {
			result = RetryCancelResult.RETRY;
			dismiss();
		} else if (view.getId() == R.id.usButtonNegative) {
			result = RetryCancelResult.CANCEL;
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.us_dialog_activate_fail);

		// Defaults to CANCEL so any other way of closing reports cancel; before onCreate runs,
		// getResult returns null.
		result = RetryCancelResult.CANCEL;

		positiveButton = (Button) findViewById(R.id.usButtonPositive);
		negativeButton = (Button) findViewById(R.id.usButtonNegative);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);

		setOnShowListener((OnShowListener) context);
		setOnDismissListener((OnDismissListener) context);
	}
}
