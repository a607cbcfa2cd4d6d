/*
 * Timeout handler for dialog 1: it drops any queued response message 3, removes dialog 1 so it is
 * rebuilt next time, and shows dialog 2.
 */
package com.ralrovex.android.smartref.diagnosis;

import com.ralrovex.android.fusion.dialog.TimeoutCallback;

final class ErrorDialogListener implements TimeoutCallback {
    final SmartDiagnosisMain activity;

    ErrorDialogListener(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onTimeout() {
        activity.messageHandler.removeMessages(3);
        activity.removeDialog(1);
        activity.showDialog(2);
    }

}
