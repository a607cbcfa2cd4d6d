/*
 * Forwards a tap to FoodManagerSub.openSearchList, which starts SearchKeyboardList with request
 * code 1.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;
import android.view.View.OnClickListener;

final class OpenSearchListener implements OnClickListener {
	final FoodManagerSub activity;
	
	OpenSearchListener(FoodManagerSub activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.openSearchList();
	}
}
