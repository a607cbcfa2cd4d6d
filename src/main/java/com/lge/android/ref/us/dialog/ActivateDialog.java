/*
 * Shows a progress dialog while an ActivationTask sends the activation request in the background,
 * and reports the outcome through getResult once the dialog closes. The task writes the result
 * field directly and dismisses the dialog when it finishes; a back press records CANCEL instead.
 * The owning context must implement both the show and dismiss listener interfaces, because
 * onCreate casts it to each.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ActivateDialog extends Dialog implements android.view.View.OnClickListener
{
	private Context context;
	ActivationTask task;
	ActivationResult result;
	private Button okButton;

	public ActivateDialog(Context context)
	{
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final void startTask()
	{
		this.task = new ActivationTask(this);
		this.task.execute(new Void[0]);
	}

	public final ActivationResult getResult()
	{
		return this.result;
	}

	public final void onBackPressed()
	{
		this.result = ActivationResult.CANCEL;
		dismiss();
	}

	public final void onClick(View v)
	{
		if (v.getId() == R.id.usButton)
			dismiss();
	}

	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_activate_process);

		// Defaults to CANCEL, so a dismissal before the task has written anything reads as
		// cancelled.
		this.result = ActivationResult.CANCEL;

		this.okButton = ((Button) findViewById(R.id.usButton));

		this.okButton.setOnClickListener(this);

		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}

	/**
	 * Stops the background request when the dialog leaves the window, which expects startTask to
	 * have been called earlier.
	 */
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		this.task.cancel(true);
	}
}
