/*
 * Stop button: sets diagnosis type -1, stops recording and reports onCancelled to
 * recordingListener if one is set, whereas the cancel button reports onError.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.view.View;

final class RecordStopListener implements View.OnClickListener {
    final RecordingDialog screen;

    RecordStopListener(RecordingDialog screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        SmartDiagnosisMain.setDiagnosisType(-1);
        screen.stopRecording();
        if (screen.recordingListener != null) {
            screen.recordingListener.onCancelled();
        }
    }

}
