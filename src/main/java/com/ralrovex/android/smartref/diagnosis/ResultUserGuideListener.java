/*
 * Opens SmartDiagnosisUserGuide from the result screen with the same flags and "count" extra of 1
 * as the main screen's guide button, so an existing guide activity on the stack is brought back
 * instead of duplicated.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.content.Intent;
import android.view.View;

final class ResultUserGuideListener implements View.OnClickListener {
    final SmartDiagnosisResult result;

    ResultUserGuideListener(SmartDiagnosisResult result) {
        super();
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(result, SmartDiagnosisUserGuide.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("count", 1);
        result.startActivity(intent);
    }

}
