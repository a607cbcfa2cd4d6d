/*
 * Asks the user whether to retry after a timeout and reports RETRY or CANCEL through getResult. A
 * back press is ignored, so only the two buttons close the dialog. The result defaults to CANCEL
 * in onCreate, and each button sets its own value before dismissing, so the dismiss listener of
 * the owning context sees the answer.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class TimeoutDialog extends Dialog implements android.view.View.OnClickListener
{
	private Context context;
	private TimeoutResult result;
	private Button positiveButton;
	private Button negativeButton;

	public TimeoutDialog(Context context)
	{
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final TimeoutResult getResult()
	{
		return this.result;
	}

	/**
	 * Left empty so that back cannot close the dialog without an answer.
	 */
	public final void onBackPressed()
	{
	}

	public final void onClick(View v)
	{
		if (v.getId() == R.id.usButtonPositive)
		{
			this.result = TimeoutResult.RETRY;
			dismiss();
		}
		else if (v.getId() == R.id.usButtonNegative)
		{
			this.result = TimeoutResult.CANCEL;
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_timeout);

		this.result = TimeoutResult.CANCEL;

		this.positiveButton = ((Button) findViewById(R.id.usButtonPositive));
		this.negativeButton = ((Button) findViewById(R.id.usButtonNegative));

		this.positiveButton.setOnClickListener(this);
		this.negativeButton.setOnClickListener(this);

		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}
}
