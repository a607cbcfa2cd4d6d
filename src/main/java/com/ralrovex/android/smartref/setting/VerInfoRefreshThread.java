package com.ralrovex.android.smartref.setting;

/**
 * Runs requestVersionInfo on its own thread instead of the thread that starts it.
 */
final class VerInfoRefreshThread extends Thread {

    final MainSettingsSubVerInfoActivity activity;

    VerInfoRefreshThread(MainSettingsSubVerInfoActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
    	MainSettingsSubVerInfoActivity.requestVersionInfo(activity);
    }
}
