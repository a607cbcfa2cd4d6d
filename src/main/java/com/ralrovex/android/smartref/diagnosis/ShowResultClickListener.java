/*
 * Opens SmartDiagnosisResult with the numbers array held since construction as the
 * "contentsNumbers" extra, then reports onFailed to recordingListener if one is set. Only the
 * reference is stored, so changes to the array before the click appear in the intent.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.content.Intent;
import android.view.View;

final class ShowResultClickListener implements View.OnClickListener {
    final RecordingDialog screen;
    private final int mContentsNailumbersTemp[];

    ShowResultClickListener(RecordingDialog screen,
            int[] mContentsNailumbersTemp) {
        super();
        this.screen = screen;
        this.mContentsNailumbersTemp = mContentsNailumbersTemp;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(screen.context, SmartDiagnosisResult.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("contentsNumbers", mContentsNailumbersTemp);

        screen.context.startActivity(intent);

        if (screen.recordingListener != null) {
            screen.recordingListener.onFailed();
        }
    }
}
