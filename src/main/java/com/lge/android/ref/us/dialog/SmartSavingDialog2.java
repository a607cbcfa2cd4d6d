/*
 * Cancelable progress dialog for SmartSavingTask. start() sets result to CANCEL and launches the
 * task, which later writes SUCCESS, FAIL or DISCONNECT_SESSION and dismisses the dialog. The host
 * context must implement the show and dismiss listeners and reads the outcome through getResult.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class SmartSavingDialog2 extends Dialog implements
		View.OnClickListener {
	private Context context;
	SmartSavingTask task;
	SmartSavingResult result;
	private Button cancelButton;

	public SmartSavingDialog2(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final void start() {
		this.result = SmartSavingResult.CANCEL;
		this.task = new SmartSavingTask(this);
		this.task.execute(new Void[0]);
	}

	public final SmartSavingResult getResult() {
		return this.result;
	}

	public final void onBackPressed() {
		this.result = SmartSavingResult.CANCEL;
		// Back and the cancel button both dismiss with CANCEL; the running task is only stopped
		// when the dialog leaves the window.
		dismiss();
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.usButton) {
			this.result = SmartSavingResult.CANCEL;
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_monitor_smart_saving_process);
		Log.e("SmartSaving", "[+] ControlSmartSavingCapabilityProcess");
		this.result = SmartSavingResult.CANCEL;
		this.cancelButton = ((Button) findViewById(R.id.usButton));
		this.cancelButton.setOnClickListener(this);
		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}

	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Relies on start having created the task; cancel(true) interrupts it so that its
		// onPostExecute does not run.
		this.task.cancel(true);
	}
}
