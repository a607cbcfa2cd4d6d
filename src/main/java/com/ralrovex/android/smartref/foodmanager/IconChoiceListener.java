/*
 * Sends the tapped icon back to the caller of ChangeFoodIcon. The view tag, which must be an
 * Integer, is returned as intent.food.icon.id with RESULT_OK, and the activity finishes.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class IconChoiceListener implements OnClickListener {
	final ChangeFoodIcon iconActivity;
	
	IconChoiceListener(ChangeFoodIcon activity) {
		iconActivity = activity;
	}
	
	public final void onClick(View v) {
		int iconId = (Integer)v.getTag();
		Intent intent = new Intent();
		
		intent.putExtra("intent.food.icon.id", iconId);
		iconActivity.setResult(Activity.RESULT_OK, intent);
		iconActivity.finish();
	}
}
