/*
 * Progress dialog that owns 24 hourly Reading slots and, each time it starts, launches a
 * DoorInfoTask that fills them and sets result before dismissing the dialog. Stopping the dialog
 * cancels that task. getResult and getHourlyEntries expose the outcome, and the context must
 * implement both show and dismiss listener interfaces.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lge.android.ref.us.usage.Reading;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class EnergyMonitorDialog extends Dialog implements
		View.OnClickListener {

	DoorInfoTask task;
	private Context context;

	Reading[] entries;
	private ArrayList hourlyList;
	private Button cancelButton;
	FetchResult result;

	public EnergyMonitorDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);

		this.context = context;
	}

	public final FetchResult getResult() {
		return result;
	}

	/**
	 * Returns slots 0 through the current hour inclusive, each tagged with its index; during hour
	 * 14 that is 15 readings. Needs onCreate to have allocated entries.
	 */
	public final ArrayList getHourlyEntries() {
		int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

		hourlyList = new ArrayList();
		for (int i = 0; i <= currentHour; i++) {
			entries[i].periodIndex = i;
			hourlyList.add(this.entries[i]);
		}

		return hourlyList;
	}

	/**
	 * Back goes through the cancel button so it takes the same CANCEL-and-dismiss path.
	 */
	public final void onBackPressed() {
		cancelButton.performClick();
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.usButton) {
			result = FetchResult.CANCEL;
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.us_dialog_monitor_energy_monitoring_process);

		result = FetchResult.CANCEL;

		cancelButton = (Button) findViewById(R.id.usButton);
		cancelButton.setOnClickListener(this);

		setOnShowListener((OnShowListener) context);
		setOnDismissListener((OnDismissListener) context);

		// One slot per hour of the day, matching the hour index DoorInfoTask parses from sendTime.
		entries = new Reading[24];
		for (int i = 0; i < entries.length; i++)
			entries[i] = new Reading();
	}

	public final void onStart() {
		super.onStart();
		task = new DoorInfoTask(this);
		task.execute(new Void[0]);
	}

	public final void onStop() {
		super.onStop();
		task.cancel(true);
	}
}
