/*
 * Takes the result message from AudioProcessingThread: it cancels the thread, removes progress
 * dialog 700 and passes the message to the dialog that DiagnosisStartCallback stored, which must
 * already be set.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.os.Handler;
import android.os.Message;

final class ProcessingHandler extends Handler {
    final SmartDiagnosisMain activity;

    ProcessingHandler(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.analyzerThread.cancel();
        activity.removeDialog(700);
        activity.diagnosisDialog.handleResult(msg);
    }

}
