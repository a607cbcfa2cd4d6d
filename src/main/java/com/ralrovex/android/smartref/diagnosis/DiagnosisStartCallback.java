/*
 * Starts analysis when a recording finishes. Any running analyzer thread is stopped, a new
 * AudioProcessingThread is wired to the activity's result handler, progress dialog 700 is shown,
 * and the thread is started on the samples.
 */
package com.ralrovex.android.smartref.diagnosis;

/**
 * Callback that starts the diagnosis.
 */
final class DiagnosisStartCallback implements RecordingCompleteCallback {
    final SmartDiagnosisMain activity;

    DiagnosisStartCallback(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSamplesReady(short[] samples, boolean useDelay,
            RecordingDialog screen) {
        SmartDiagnosisMain.stopAnalyzerThread(activity);
        activity.analyzerThread = new AudioProcessingThread(
                activity, activity.uiHandler2);
        // Stored so that ProcessingHandler can pass the result message back to this dialog.
        activity.diagnosisDialog = screen;
        activity.showDialog(700);
        // These fields must be set before start(), because run reads them on the new thread.
        activity.analyzerThread.context = activity;
        activity.analyzerThread.samples = samples;
        activity.analyzerThread.useDelay = useDelay;
        activity.analyzerThread.start();
    }
}
