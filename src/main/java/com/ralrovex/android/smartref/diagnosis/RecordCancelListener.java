/*
 * Cancel button during recording: sets the diagnosis type to -1, stops recording and reports
 * onError to recordingListener if one is set.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.view.View;

final class RecordCancelListener implements View.OnClickListener {
    final RecordingDialog screen;

    RecordCancelListener(RecordingDialog screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        SmartDiagnosisMain.setDiagnosisType(-1);
        screen.stopRecording();
        if (screen.recordingListener != null) {
            screen.recordingListener.onError();
        }
    }

}
