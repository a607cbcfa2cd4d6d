/*
 * Dialog shown while a ScheduleSyncTask runs for smart saving. startTask runs the task
 * asynchronously, while runSmartSaving calls its fetchSchedules directly on the calling thread and
 * clears the task afterwards. The context must implement OnShowListener and OnDismissListener,
 * since onCreate casts it to each.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class SmartSavingDialog extends Dialog implements View.OnClickListener {

	Context context;
	private Button closeButton;
	SyncResult result;
	ScheduleSyncTask task;

	public SmartSavingDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}
	
	public final void startTask() {
		this.task = new ScheduleSyncTask(this);
		this.task.execute();
	}

	public final SyncResult getResult() {
		return this.result;
	}
	
	/**
	 * Blocks the caller until fetchSchedules returns, and leaves task null afterwards.
	 */
	public final boolean runSmartSaving() {
		boolean result = false;
		this.task = new ScheduleSyncTask(this);
		result = this.task.fetchSchedules();
		this.task = null;
		return result;
	}

	@Override
	public void onBackPressed() {
		// Back sets CANCEL explicitly, while the close button in onClick dismisses without
		// touching result.
		this.result = SyncResult.CANCEL;
		this.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.usButton:
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.us_dialog_monitor_smart_saving_process);
		Log.e("DevLog", "[+] MonitorSmartSavingEntireProcess");

		this.result = SyncResult.CANCEL;
		closeButton = (Button) findViewById(R.id.usButton);

		closeButton.setOnClickListener(this);
		setOnShowListener((OnShowListener) context);
		setOnDismissListener((OnDismissListener) context);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels the task with interruption when the dialog leaves the window; task must be
		// non-null here, as startTask sets it.
		this.task.cancel(true);
	}
}
