package com.ralrovex.android.smartref.setting;

import android.os.Handler;
import android.os.Message;

final class ButtonStateHandler extends Handler {
    final MainSettingsSubVerInfoActivity activity;

    ButtonStateHandler(MainSettingsSubVerInfoActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A what of 0 enables the update button and 1 disables it. Other values leave the button as
     * is, but showLatestVersion runs for every message.
     */
    public final void handleMessage(final Message msg) {
        if (msg.what == 0) {
            activity.updateButton.setEnabled(true);
        } else if (msg.what == 1) {
            activity.updateButton.setEnabled(false);
        }
        MainSettingsSubVerInfoActivity.showLatestVersion(activity);
    }
}
