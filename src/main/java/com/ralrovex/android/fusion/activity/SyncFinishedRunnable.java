/*
 * Runnable posted by notifySyncFinished that runs the static BaseActivity.onSyncFinished hook on
 * the main thread.
 */
package com.ralrovex.android.fusion.activity;

final class SyncFinishedRunnable implements Runnable {

    private final BaseActivity activity;

    SyncFinishedRunnable(BaseActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void run() {
	BaseActivity.onSyncFinished();
    }
}
