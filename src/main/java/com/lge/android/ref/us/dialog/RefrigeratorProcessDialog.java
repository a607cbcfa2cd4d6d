/*
 * Progress dialog that runs RefrigeratorControlTask while the dialog is started and cancels it
 * when the dialog stops. Settings must be passed with setSettings before the dialog starts,
 * because the task reads these fields from its background thread. The host context must implement
 * the show and dismiss listeners and learns the outcome through getResult after dismissal.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class RefrigeratorProcessDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	ControlResult result;
	int fridgeTemperature = 0;
	int temperatureUnit = 0;
	int ipSetting = 0;
	int humiditySetting = 0;
	RefrigeratorControlTask task;
	private Button cancelButton;

	public RefrigeratorProcessDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final ControlResult getResult() {
		return this.result;
	}

	public final void setSettings(int fridgeTemperature, int temperatureUnit,
			int ipSetting, int humiditySetting) {
		this.fridgeTemperature = fridgeTemperature;
		this.temperatureUnit = temperatureUnit;
		this.ipSetting = ipSetting;
		this.humiditySetting = humiditySetting;
	}

	public final void onBackPressed() {
		// Routes back presses through the cancel button, so both end in onClick with result
		// CANCEL.
		this.cancelButton.performClick();
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.usButton) {
			this.result = ControlResult.CANCEL;
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_control_refrigerator_process);
		this.result = ControlResult.CANCEL;
		this.cancelButton = ((Button) findViewById(R.id.usButton));
		this.cancelButton.setOnClickListener(this);
		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}

	public final void onStart() {
		super.onStart();
		this.task = new RefrigeratorControlTask(this);
		// A new task is made on each start, so showing the dialog again sends the settings again.
		this.task.execute(new Void[0]);
	}

	public final void onStop() {
		super.onStop();
		// cancel(true) interrupts the task thread, and the task's onPostExecute then does not run.
		this.task.cancel(true);
	}
}
