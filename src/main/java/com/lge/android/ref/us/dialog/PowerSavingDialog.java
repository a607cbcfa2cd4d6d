/*
 * A full-screen dialog that runs a PowerSavingUpdateTask and exposes its outcome through
 * getResult. onCreate starts result at CANCEL, wires the close button and registers the hosting
 * Context as show and dismiss listener. startUpdate creates and runs the task, which writes
 * SUCCESS or FAIL into result and then dismisses the dialog. A back press stores CANCEL instead.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class PowerSavingDialog extends Dialog implements
		View.OnClickListener {
	private Context context;

	UpdateResult result;
	PowerSavingUpdateTask updateTask;

	private Button closeButton;

	final int initialState = 1;
	final int defaultState = 0;

	public PowerSavingDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);

		this.context = context;
	}

	public final void startUpdate() {
		updateTask = new PowerSavingUpdateTask(this);
		updateTask.execute(new Void[0]);
	}

	public final UpdateResult getResult() {
		return result;
	}

	@Override
	public final void onBackPressed() {
		result = UpdateResult.CANCEL;
		dismiss();
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.usButton) {
			dismiss();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.us_dialog_monitor_smart_saving_process);

		result = UpdateResult.CANCEL;

		closeButton = (Button) findViewById(R.id.usButton);
		closeButton.setOnClickListener(this);
		
		// These casts throw ClassCastException unless the Context given to the constructor
		// implements both OnShowListener and OnDismissListener.
		setOnShowListener((OnShowListener) context);
		setOnDismissListener((OnDismissListener) context);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Once the task is cancelled, AsyncTask skips onPostExecute, so the task does not dismiss
		// the dialog a second time.
		updateTask.cancel(true);
	}
}
