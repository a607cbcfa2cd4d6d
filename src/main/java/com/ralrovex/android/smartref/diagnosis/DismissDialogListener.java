/*
 * Button listener that only closes its own dialog, whichever button was pressed; the which
 * argument is ignored and the activity is not touched.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SmartDiagnosisMain activity;

    DismissDialogListener(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
