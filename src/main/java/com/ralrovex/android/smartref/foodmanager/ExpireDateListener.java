/*
 * Serves as the ChangeExpireDateDialog callback in FoodManagerSub. On OK it requeries the list for
 * the current location and shows a toast formatted with the dialog's data; cancel and dismiss do
 * nothing.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.app.Dialog;
import android.widget.Toast;

import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

final class ExpireDateListener implements DialogCallback {
	final FoodManagerSub activity;
	
	ExpireDateListener(FoodManagerSub activity) {
		this.activity = activity;
	}
	
	public final void onCancel() {
		
	}
	
	public final void onDismiss() {
		
	}
	
	public final void onOk(Dialog sender, Object data) {
		FoodDatabase fdb = new FoodDatabase(activity.getApplicationContext());
		activity.reloadFoods(fdb);
		fdb.close();
		
		// data is passed through unchanged as the format argument of noti_expire_date_items.
		ToastHelper.makeToast(activity, activity.getString(R.string.noti_expire_date_items, data),
				Toast.LENGTH_SHORT).show();
	}
}
