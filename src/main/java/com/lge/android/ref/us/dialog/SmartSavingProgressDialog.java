/*
 * Progress dialog without a button that runs PowerSavingSelectTask from start() and cancels it
 * when the dialog is detached from the window. result begins as CANCEL in onCreate and is read
 * through getResult.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class SmartSavingProgressDialog extends Dialog {
	private Context context;
	SelectResult result;
	PowerSavingSelectTask task;

	public SmartSavingProgressDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final void start() {
		this.task = new PowerSavingSelectTask(this);
		this.task.execute(new Void[0]);
	}

	public final SelectResult getResult() {
		return this.result;
	}

	/**
	 * Leaving this empty keeps the back key from closing the dialog, so only a dismissal from
	 * elsewhere ends it.
	 */
	public final void onBackPressed() {
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_monitor_smart_saving_process_no_button);
		this.result = SelectResult.CANCEL;
		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}

	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.task.cancel(true);
	}
}
