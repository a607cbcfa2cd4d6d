/*
 * Start button of the record dialog: sets diagnosis type 1, swaps the record layout for the
 * diagnosis layout, shows the blinking recording indicator with its label, and then starts
 * recording.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.view.View;

import com.ralrovex.android.smartref.us.mp2012.R;

final class RecordStartListener implements View.OnClickListener {
    final RecordingDialog screen;

    RecordStartListener(RecordingDialog screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        SmartDiagnosisMain.setDiagnosisType(1);
        screen.findViewById(R.id.layout_record).setVisibility(View.GONE);
        screen.findViewById(R.id.layout_diagnosis).setVisibility(View.VISIBLE);

        screen.recordImage.setVisibility(View.VISIBLE);
        screen.recordLabel.setText(screen.context.getResources().getString(
                R.string.recording));
        screen.recordImage.startAnimation(screen.blinkAnimation);

        screen.startRecording();
    }

}
