/*
 * Shows progress while a CheckWifiTask adds and enables a given WifiConfiguration and watches
 * whether the device joins it. setConfiguration must be called before startCheck, which hands the
 * configuration to the task. The checking flag is shared with the task: a back press, the button
 * or detaching from the window clears it, and the task's polling loop then stops with FAIL. The
 * task stores its outcome in result and dismisses the dialog.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class CheckWifiDialog extends Dialog implements android.view.View.OnClickListener
{
	/**
	 * Read by the background task on each poll; clearing it ends the check at the next poll.
	 */
	boolean checking;
	Context context;
	WifiConfiguration configuration;
	CheckWifiTask checkTask;
	CheckWifiResult result;
	private Button okButton;

	public CheckWifiDialog(Context context)
	{
		super(context, R.style.Theme_TransparentDialog);
		this.checking = true;
		this.context = context;
	}

	public final void startCheck()
	{
		this.checking = true;
		this.checkTask = new CheckWifiTask(this);
		this.checkTask.execute(new Object[] { this.configuration });
	}

	public final void setConfiguration(WifiConfiguration configuration)
	{
		this.configuration = configuration;
	}

	public final CheckWifiResult getResult()
	{
		return this.result;
	}

	public final void onBackPressed()
	{
		this.checking = false;
		this.result = CheckWifiResult.CLOSE;
		dismiss();
	}

	/**
	 * Stops polling without setting result, so it keeps CLOSE from onCreate unless the task has
	 * already written a value.
	 */
	public final void onClick(View v)
	{
		if (v.getId() == R.id.usButton)
		{
			this.checking = false;
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_check_wifi_process);

		this.result = CheckWifiResult.CLOSE;

		this.okButton = ((Button) findViewById(R.id.usButton));

		this.okButton.setOnClickListener(this);

		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}

	/**
	 * Clears the flag before cancelling, so even if the interrupt is swallowed by the task's
	 * sleep, its next poll sees the flag cleared and stops.
	 */
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		this.checking = false;
		this.checkTask.cancel(true);
	}
}
