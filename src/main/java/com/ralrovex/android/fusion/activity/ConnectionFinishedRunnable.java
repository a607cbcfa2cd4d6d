/*
 * Runnable posted by showConnectionFinished. On the main thread it shows an OK dialog with the
 * connection_finished message, and pressing OK finishes the activity.
 */
package com.ralrovex.android.fusion.activity;

import com.ralrovex.android.fusion.dialog.OkDialog;
import com.ralrovex.android.smartref.us.mp2012.R;

final class ConnectionFinishedRunnable implements Runnable {
	final BaseActivity activity;

	ConnectionFinishedRunnable(BaseActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		OkDialog dialog = new OkDialog(this.activity);
		dialog.show();
		dialog.setMessage(R.string.connection_finished);
		dialog.setOkListener(new ConnectionFinishedClickListener(this));
	}
}
