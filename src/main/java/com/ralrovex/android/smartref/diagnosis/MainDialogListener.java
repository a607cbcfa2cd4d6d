/*
 * When dialog 1 is cancelled, this renews the connection session, drops any pending response
 * message 3, calls setPaused on the activity, and removes the dialog so it is recreated on the
 * next show.
 */
package com.ralrovex.android.smartref.diagnosis;

import com.ralrovex.android.fusion.dialog.CancelCallback;

final class MainDialogListener implements CancelCallback {
    final SmartDiagnosisMain activity;

    MainDialogListener(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.mConnectionUtil.renewSession();
        activity.messageHandler.removeMessages(3);
        SmartDiagnosisMain.setPaused(activity);
        activity.removeDialog(1);
    }

}
