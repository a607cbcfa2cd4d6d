/*
 * Advances the guide by one page and wraps around; with pageCount 4, index 3 goes to 0. The index
 * is stored before showGuide is called.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.view.View;

final class UserGuideNextListener implements View.OnClickListener {
    final SmartDiagnosisUserGuide guide;

    UserGuideNextListener(SmartDiagnosisUserGuide guide) {
        super();
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        guide.currentIndex = guide.currentIndex + 1;
        if (guide.currentIndex >= guide.pageCount)
            guide.currentIndex = 0;
        guide.showGuide(guide.currentIndex);
    }

}
