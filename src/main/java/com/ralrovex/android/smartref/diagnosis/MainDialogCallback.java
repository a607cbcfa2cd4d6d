/*
 * Reacts to the outcome of record dialog 600. On cancel, failure or completion it clears the
 * static audibleDialogShown flag and removes the dialog; on error it rebuilds the dialog and shows
 * it again.
 */
package com.ralrovex.android.smartref.diagnosis;

final class MainDialogCallback implements RecordDialogCallback {
    final SmartDiagnosisMain activity;

    MainDialogCallback(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
        SmartDiagnosisMain.audibleDialogShown = false;
        activity.removeDialog(600);
    }

    @Override
    public final void onFailed() {
        SmartDiagnosisMain.audibleDialogShown = false;
        activity.removeDialog(600);
    }

    @Override
    public final void onError() {
        // The flag stays set here because the dialog reopens at once; removing before showing
        // makes the activity build a fresh dialog instead of reusing the old one.
        activity.removeDialog(600);
        activity.showDialog(600);
    }

    @Override
    public final void onCompleted() {
        SmartDiagnosisMain.audibleDialogShown = false;
        activity.removeDialog(600);
    }

}
