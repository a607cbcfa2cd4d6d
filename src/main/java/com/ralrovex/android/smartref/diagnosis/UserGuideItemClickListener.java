/*
 * Jumps the guide to a tapped list entry. Clicks from other adapter views are ignored, as are
 * positions outside 0 to pageCount-1, so currentIndex only ever takes valid pages.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.view.View;
import android.widget.AdapterView;

final class UserGuideItemClickListener implements AdapterView.OnItemClickListener {
    final SmartDiagnosisUserGuide guide;

    UserGuideItemClickListener(SmartDiagnosisUserGuide guide) {
        super();
        this.guide = guide;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if (parent == guide.guideList) {

            // With pageCount 5, tapping position 5 changes nothing.
            if (position >= 0 && position < guide.pageCount) {
                guide.currentIndex = position;
                guide.showGuide(position);
            }
        }
    }

}
