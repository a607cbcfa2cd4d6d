/*
 * Steps the guide back one page and shows it, wrapping from the first page to the last: index 0
 * becomes -1, and then pageCount - 1.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.view.View;

final class GuidePrevClickListener implements View.OnClickListener {

	final SmartDiagnosisUserGuide guide;

	GuidePrevClickListener(SmartDiagnosisUserGuide parent) {
		this.guide = parent;
	}

	@Override
	public final void onClick(View view) {
		guide.currentIndex--;
		if (guide.currentIndex < 0) {
			guide.currentIndex = guide.pageCount - 1;
		}
		guide.showGuide(guide.currentIndex);
	}
}
