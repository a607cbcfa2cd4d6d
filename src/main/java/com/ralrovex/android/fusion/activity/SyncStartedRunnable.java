/*
 * Runnable that SyncTask posts before a restore; it runs the static BaseActivity.onSyncStarted
 * hook on the main thread.
 */
package com.ralrovex.android.fusion.activity;

final class SyncStartedRunnable implements Runnable {

    private final BaseActivity activity;

    SyncStartedRunnable(BaseActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void run() {
	BaseActivity.onSyncStarted();
    }
}
