/*
 * Callbacks for a SmartDiagnosisMain dialog: cancel and dismiss do nothing, while OK renews the
 * connection session and posts message 100 after 100 ms, which MainMessageHandler turns into the
 * loading dialog.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.app.Dialog;

import com.ralrovex.android.fusion.dialog.DialogCallback;

final class ProgressDialogListener implements DialogCallback {
    final SmartDiagnosisMain activity;

    ProgressDialogListener(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onOk(Dialog dialog, Object tag) {
        activity.mConnectionUtil.renewSession();
        activity.messageHandler.sendEmptyMessageDelayed(
                100, 100);
    }

}
