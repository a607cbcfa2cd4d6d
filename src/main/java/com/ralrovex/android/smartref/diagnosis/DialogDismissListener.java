/*
 * Dismiss listener for a SmartDiagnosisMain dialog; onDismiss takes no action, so dismissing the
 * dialog leaves the activity's state unchanged.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SmartDiagnosisMain activity;

    DialogDismissListener(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }

}
