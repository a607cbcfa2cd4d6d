/*
 * Opens SmartDiagnosisUserGuide from the main screen with a "count" extra of 1; CLEAR_TOP with
 * SINGLE_TOP hands the intent to an existing guide instance on the back stack instead of creating
 * another.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.content.Intent;
import android.view.View;

final class OpenUserGuideListener implements View.OnClickListener {
    final SmartDiagnosisMain activity;

    OpenUserGuideListener(SmartDiagnosisMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SmartDiagnosisUserGuide.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("count", 1);
        activity.startActivity(intent);
    }

}
