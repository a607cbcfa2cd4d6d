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
        SmartDiagnosisMain.prepareAnalysis(activity);
        // A new thread is built each time because a Thread can start only once. diagnosisDialog
        // and the fields are set before start() so run() and ProcessingHandler see them.
        activity.diagnosisThread = new AudioProcessingThread(
                activity, activity.uiHandler2);
        activity.diagnosisDialog = screen;
        activity.showDialog(700);
        activity.diagnosisThread.context = activity;
        activity.diagnosisThread.samples = samples;
        activity.diagnosisThread.useDelay = useDelay;
        activity.diagnosisThread.start();
    }
}
