/*
 * Click handler for the user guide's home button. It opens HomeLED when RefConfig.ledModel is set,
 * or SmartRefHome otherwise, and then finishes the guide activity.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.content.Intent;
import android.view.View;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

final class GuideHomeClickListener implements View.OnClickListener {
	final SmartDiagnosisUserGuide guide;
	
	GuideHomeClickListener(SmartDiagnosisUserGuide parent) {
		this.guide = parent;
	}

	@Override
	public final void onClick(View view) {

		Intent intent;
		
		if (RefConfig.ledModel) {
			intent = new Intent(guide, HomeLED.class);
		} else {
			intent = new Intent(guide, SmartRefHome.class);
		}
		
		// CLEAR_TOP drops any activities stacked above an existing home instance, and SINGLE_TOP
		// hands the intent to that instance instead of creating another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		guide.startActivity(intent);
		guide.finish();
	}
}
