/*
 * Progress dialog that allocates three Reading slots and, when started, runs an EnergyDataLoader
 * with this dialog; stopping the dialog cancels that loader. getResult exposes the outcome, and
 * buildSummary passes the slots to PowerForecast. The context must implement both show and dismiss
 * listener interfaces, because onCreate casts it to each.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.usage.PowerForecast;
import com.lge.android.ref.us.usage.Reading;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class EnergySummaryDialog extends Dialog implements
		View.OnClickListener {

	EnergyDataLoader task;
	private Context context;

	Reading[] entries;
	private PowerForecast summary;
	private Button cancelButton;
	TaskResult result;

	public EnergySummaryDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);

		this.context = context;
	}

	public final TaskResult getResult() {
		return result;
	}

	public final PowerForecast buildSummary() {
		// Slots are passed in reverse order, index 2 first and index 0 last, and the new forecast
		// replaces any earlier summary.
		summary = new PowerForecast(entries[2], entries[1], entries[0]);
		return summary;
	}

	/**
	 * Builds a PowerForecast with its no-argument constructor, independent of entries, and stores
	 * it in summary.
	 */
	public final PowerForecast createEmptySummary() {
		RefConfig.isDemoMode();
		summary = new PowerForecast();
		return summary;
	}

	public final void onBackPressed() {
		// Back goes through the cancel button, so it also sets CANCEL and dismisses.
		cancelButton.performClick();
	}

	public final void onClick(View view) {
		if (view.getId() == R.id.usButton) {
			result = TaskResult.CANCEL;
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.us_dialog_monitor_energy_monitoring_process);

		// Defaults to CANCEL, the same value the cancel button and back key set.
		result = TaskResult.CANCEL;

		cancelButton = (Button) findViewById(R.id.usButton);
		cancelButton.setOnClickListener(this);

		setOnShowListener((OnShowListener) context);
		setOnDismissListener((OnDismissListener) context);

		entries = new Reading[3];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new Reading();
		}
	}

	public final void onStart() {
		super.onStart();
		task = new EnergyDataLoader(this);
		task.execute(new Void[0]);
	}

	public final void onStop() {
		super.onStop();
		task.cancel(true);
	}
}
