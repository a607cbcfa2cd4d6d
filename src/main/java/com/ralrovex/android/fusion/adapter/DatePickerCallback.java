/*
 * Handles the result of the expiry-date dialog for ExpireDateAdapter. A chosen date becomes the
 * row's end date, and dismissing the dialog re-enables the calendar control.
 */
package com.ralrovex.android.fusion.adapter;

import android.app.Dialog;
import android.view.View;

import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.smartref.foodmanager.dialog.DatePickerDialog;

import java.sql.Date;
import java.util.Calendar;

final class DatePickerCallback implements DialogCallback
{
	final ExpireDateAdapter owner;

	DatePickerCallback(ExpireDateAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final void onDismiss()
	{
		// Undoes the setClickable(false) that was done when the dialog opened.
		if (owner.lastClickedView != null)
			owner.lastClickedView.setClickable(true);
	}

	@Override
	public final void onOk(Dialog dialog, Object obj)
	{
		Calendar cal = (Calendar) obj;
		if (cal != null)
		{
			owner.endDate = cal;
			// The dialog's tag is the row view, and that view's own tag is the row's RefFoodEntry.
			View v = (View) ((DatePickerDialog) dialog).getTag();
			owner.updateDateViews(v);
			RefFoodEntry entry = (RefFoodEntry) v.getTag();
			entry.setEndDate(new Date(owner.endDate.getTimeInMillis()));
		}
	}

	@Override
	public final void onCancel()
	{
	}
}
