/*
 * Moves each selected stored food entry to one location when a location option is tapped, then
 * refreshes the owning FoodManagerSub list and shows a toast. FoodManagerSub builds one listener
 * per option, and all of them share the same id array.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

final class ChangeLocationListener implements OnClickListener {
	final FoodManagerSub activity;
	
    private int location;
    private Integer[] selectedIds;
    
    public ChangeLocationListener(FoodManagerSub activity, int location, Integer[] selectedIds) {
    	this.activity = activity;
    	this.location = location;
    	this.selectedIds = selectedIds;
    }
    
	public final void onClick(View view) {
		FoodDatabase fdb = new FoodDatabase(activity.getApplicationContext());
		// All moves run in one transaction and are committed together by endTransaction(true).
		fdb.beginTransaction();
		for (int id : selectedIds) {
			RefFoodEntry rfe = fdb.getRefFood(id);
			rfe.setLoc(location);
			fdb.updateRefFood(rfe);
		}
		fdb.endTransaction(true);
		// reloadFoods reuses fdb while it is still open, so the database is closed only
		// afterwards; it requeries the current location and leaves select mode.
		activity.reloadFoods(fdb);
		fdb.close();
		
		// The singular or plural string is chosen by count. For 3 ids moved to location 2, the
		// plural string is formatted with 3 and that location's name.
		ToastHelper.makeToast(activity,
				ApplianceStrings.getStringForCount(activity.getApplicationContext(), selectedIds.length,
						R.string.noti_location_change_item, R.string.noti_location_change_items,
						selectedIds.length, ApplianceStrings.getLocationName(activity.getApplicationContext(), location)),
				Toast.LENGTH_LONG).show();
	}
}
