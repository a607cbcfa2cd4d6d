/*
 * Tells the user that access was not authorized and closes on its single button. getResult returns
 * OK once onCreate has run and null before that. The owning context is registered to receive the
 * show and dismiss events.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class UnauthorizedDialog extends Dialog implements android.view.View.OnClickListener
{
	private Context context;
	private UnauthorizedResult result;
	private Button okButton;

	public UnauthorizedDialog(Context context)
	{
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final UnauthorizedResult getResult()
	{
		return this.result;
	}

	public final void onClick(View v)
	{
		if (v.getId() == R.id.usButton)
			dismiss();
	}

	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_unauthorized);

		// OK is the enum's only value, so every result after onCreate is OK.
		this.result = UnauthorizedResult.OK;

		this.okButton = ((Button) findViewById(R.id.usButton));

		this.okButton.setOnClickListener(this);

		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}
}
