/*
 * OK handler for the connection-finished dialog. Pressing it finishes the activity held by the
 * ConnectionFinishedRunnable that created this listener.
 */
package com.ralrovex.android.fusion.activity;

import android.content.DialogInterface;

final class ConnectionFinishedClickListener implements DialogInterface.OnClickListener {
	final ConnectionFinishedRunnable owner;

	ConnectionFinishedClickListener(ConnectionFinishedRunnable r) {
		this.owner = r;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
