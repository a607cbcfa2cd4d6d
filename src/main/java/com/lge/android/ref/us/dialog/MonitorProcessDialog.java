/*
 * Modal dialog shown while a DeviceSocketTask runs. Each onStart launches a new task, which fills
 * result and receivedData and dismisses the dialog when done. The context passed in must implement
 * both OnShowListener and OnDismissListener, since onCreate casts it to each.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class MonitorProcessDialog extends Dialog implements View.OnClickListener {
	SocketResult result;
	DeviceSocketTask socketTask;
	private Context context;
	private Button closeButton;
	byte[] receivedData;

	public MonitorProcessDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final SocketResult getResult() {
		return this.result;
	}

	public final byte[] getReceivedData() {
		return this.receivedData;
	}

	@Override
	public void onBackPressed() {
		// Routes Back through the close button, so both set CANCEL and dismiss the same way.
		closeButton.performClick();
	}

	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.usButton:
			this.result = SocketResult.CANCEL;
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_monitor_refrigerator_process);

		// CANCEL is the starting value until the socket task replaces it.
		this.result = SocketResult.CANCEL;
		closeButton = (Button) findViewById(R.id.usButton);

		closeButton.setOnClickListener(this);
		setOnShowListener((OnShowListener) context);
		setOnDismissListener((OnDismissListener) context);

		if (RefConfig.isDemoMode()) {
			dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		this.socketTask = new DeviceSocketTask(this);
		this.socketTask.execute();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
