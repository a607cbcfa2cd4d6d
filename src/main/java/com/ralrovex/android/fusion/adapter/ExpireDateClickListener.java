/*
 * Opens the date dialog for a row's end date, with that row's start date as the minimum.
 */
package com.ralrovex.android.fusion.adapter;

import android.view.View;

import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.smartref.foodmanager.dialog.DatePickerDialog;

final class ExpireDateClickListener implements View.OnClickListener
{
	final ExpireDateAdapter owner;

	ExpireDateClickListener(ExpireDateAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		// Clicks stay off until DatePickerCallback.onDismiss re-enables this view, so one press
		// opens one dialog.
		v.setClickable(false);
		owner.lastClickedView = v;
		// Two parents up is the row view whose tag getView set.
		View vParent = (View) v.getParent().getParent();
		RefFoodEntry entry = (RefFoodEntry) vParent.getTag();
		owner.loadDates(entry);
		DatePickerDialog dialog = new DatePickerDialog(owner.context);
		dialog.setTag(vParent);
		dialog.setCallback(owner.dateCallback);
		dialog.show();
		dialog.setMinDate(owner.startDate);
		dialog.setDate(owner.endDate);
	}
}
