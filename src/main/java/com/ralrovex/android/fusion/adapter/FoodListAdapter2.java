/*
 * Grid adapter that places three food items per row and gives each one an icon and a status badge.
 * The badge is the overdue icon when the end day is before today, the new icon when the start day
 * is today, and otherwise nothing. Today's midnight is computed once in setCursor, so badges are
 * judged against the day the cursor was last set, not the moment a cell is drawn. Dates are read
 * from the start_date and end_date columns and parsed with java.sql.Date.valueOf, which expects
 * yyyy-mm-dd text.
 */
package com.ralrovex.android.fusion.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.fusion.food.FoodIcons;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.sql.Date;
import java.util.Calendar;

public final class FoodListAdapter2 extends SelectableGridAdapter {

	/**
	 * Looked up in setCursor. They keep their previous values when the cursor passed in is null.
	 */
	protected int startDateColumn, endDateColumn;
	private long todayMillis;
	/**
	 * Reused for every bound cell and created in setCursor, so bindItem relies on setCursor having
	 * run first.
	 */
	private Calendar todayCalendar, dayCalendar, calendar;

	/**
	 * Indexed by the item's slot in its row, 0 to 2, which matches itemsPerRow.
	 */
	protected static final int[] overdueIconIds = { R.id.item_new_overdue1,
			R.id.item_new_overdue2, R.id.item_new_overdue3 };

	public FoodListAdapter2(Context ctx, Cursor cursor) {
		super(ctx, cursor);
	}

	@Override
	protected int itemsPerRow() {
		return 3;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Object bindItem(View item, int count, Cursor cursor) {
		FoodItemTag spec = (FoodItemTag) super.bindItem(item, count, cursor);
		// count is the item's slot in the row, and it picks the matching view id from the
		// superclass array.
		ImageView imageView = (ImageView) item.findViewById(imageIds[count]);
		imageView.setBackgroundDrawable(FoodIcons.getIcon(assets, spec.getIconCategory(),
				spec.getIconName()));
		ImageView overdueIcon = (ImageView) item
				.findViewById(overdueIconIds[count]);

		Date startDate = Date.valueOf(cursor.getString(startDateColumn));
		String endDateString = cursor.getString(endDateColumn);
		// A null end_date never gives an overdue badge.
		Date endDate = endDateString == null ? null : Date
				.valueOf(endDateString);
		// overdue when the end day lies before today
		boolean overdue;
		if (endDate != null) {
			calendar.setTimeInMillis(endDate.getTime());
			// clear() followed by set() drops the hours, minutes, seconds and milliseconds, giving
			// the start of that local day so it can be compared with todayMillis.
			dayCalendar.clear();
			dayCalendar.set(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE), 0, 0, 0);
			// Example: an end day of yesterday is overdue, but an end day of today is not, because
			// equal millis are not less than todayMillis.
			overdue = dayCalendar.getTimeInMillis() < todayMillis;
		} else {
			overdue = false;
		}

		// show the overdue icon, else the new icon
		if (overdue) {
			// show overdue icon
			overdueIcon.setBackgroundResource(R.drawable.icon_overdue);
		} else {
			calendar.setTimeInMillis(startDate.getTime());
			dayCalendar.clear();
			dayCalendar.set(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE), 0, 0, 0);
			// The new badge appears only when the start day is exactly today. A past or future
			// start day gets no badge.
			if (dayCalendar.getTimeInMillis() == todayMillis) {
				// new item
				overdueIcon.setBackgroundResource(R.drawable.icon_new);
			} else {
				overdueIcon.setBackgroundDrawable(null);
			}
		}

		return spec;
	}

	@Override
	protected void setCursor(Context ctx, Cursor cursor) {
		calendar = Calendar.getInstance();
		todayCalendar = Calendar.getInstance();
		dayCalendar = Calendar.getInstance();

		// Today's start is captured once here and used for every cell bound until the next
		// setCursor.
		long timeNow = System.currentTimeMillis();
		calendar.setTimeInMillis(timeNow);
		todayCalendar.clear();
		todayCalendar.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0,
				0);
		todayMillis = todayCalendar.getTimeInMillis();
		if (cursor != null) {
			startDateColumn = cursor.getColumnIndex("start_date");
			endDateColumn = cursor.getColumnIndex("end_date");
		}
		super.setCursor(ctx, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated with a null parent, so the root's layout params from the XML are not applied.
		return LayoutInflater.from(context).inflate(
				R.layout.list_item_unspecified_food_icon, null);
	}
}
