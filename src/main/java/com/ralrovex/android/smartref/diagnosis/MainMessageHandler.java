/*
 * Main-thread handler for SmartDiagnosisMain. Message 3 carries a "JSON" byte array that is passed
 * to handleDiagnosisResponse, and message 100 shows the loading dialog. While mIsPause is set,
 * every message is dropped rather than deferred.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MainMessageHandler extends Handler {
    final SmartDiagnosisMain activity;

    MainMessageHandler(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.mIsPause) {
            return;
        }

        switch (msg.what) {
            case 3:
                Bundle b = msg.getData();
                // A message 3 without data is ignored, while a Bundle that lacks "JSON" passes
                // null on.
                if (b != null) {
                    byte[] rsByte = b.getByteArray("JSON");
                    SmartDiagnosisMain.handleDiagnosisResponse(activity, rsByte);
                }
                break;
            case 100:
                activity.showLoadingDialog();
                break;

        }
        super.handleMessage(msg);
    }
}
