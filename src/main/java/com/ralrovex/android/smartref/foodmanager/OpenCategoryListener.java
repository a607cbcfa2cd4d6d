/*
 * Forwards a tap to FoodManagerSub.openCategoryList, which starts CategoryList with request code
 * 1.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;
import android.view.View.OnClickListener;

final class OpenCategoryListener implements OnClickListener {
	final FoodManagerSub activity;
	
	OpenCategoryListener(FoodManagerSub activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.openCategoryList();
	}
}
