/*
 * Shows food items three to a row with their icons and a marker flagging items past their end date
 * as overdue and items started today as new. setCursor records today's midnight and the date
 * column indexes. bindItem truncates each item's dates to midnight in the default time zone and
 * compares them with that stored value. Today is fixed when setCursor runs, not on each bind.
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

/**
	Binds cursors to food icon grids, marking new and overdue items.
*/
public class ExpiryIconAdapter extends SelectableGridAdapter
{
	/**
	 * One marker view id per item slot, indexed like imageIds.
	 */
	protected static final int[] overdueIds = 
			new int[]{R.id.item_new_overdue1, R.id.item_new_overdue2, R.id.item_new_overdue3};
	
	protected int startColumn, endColumn;
	public ExpiryIconAdapter(Context context, Cursor c)
	{
		super(context, c);
	}

	/** Uses 3 items per row */
	@Override
	protected int itemsPerRow() 
	{
		return 3;
	}

	/** 
		Sets the item icon and the new or overdue marker. 
	*/
	@Override
	protected Object bindItem(View view, int index, Cursor cursor) 
	{
		FoodItemTag item = (FoodItemTag)super.bindItem(view, index, cursor);
		ImageView icon = (ImageView)view.findViewById(imageIds[index]);
		icon.setBackgroundDrawable(FoodIcons.getIcon(assets, 
				item.getCategory(), item.getFoodNo()));
		ImageView newOverdueView = (ImageView)view.findViewById(overdueIds[index]);
		// Dates are read as year-month-day text through java.sql.Date.valueOf; a missing end date
		// is handled separately below.
		Date startDate = Date.valueOf(cursor.getString(startColumn));
		String endString = cursor.getString(endColumn); //null when there is no end date
		Date endDate = endString == null ? null : Date.valueOf(endString);
		boolean isOverdue = false;
		// Comparing midnights means an item whose end date is today gives equal millis and is not
		// overdue; only an earlier end date counts.
		if (endDate != null)
		{
			dateCalendar.setTimeInMillis(endDate.getTime());
			scratchCalendar.clear();
			scratchCalendar.set(dateCalendar.get(Calendar.YEAR), 
					dateCalendar.get(Calendar.MONTH), 
					dateCalendar.get(Calendar.DATE), 0, 0, 0);
			isOverdue = scratchCalendar.getTimeInMillis() < todayMillis;
		}
		if (isOverdue)
		{
			newOverdueView.setBackgroundResource(R.drawable.icon_overdue);
		}
		else 
		{
			// Overdue wins over new; otherwise the new marker shows only when the start date's
			// midnight equals today's.
			dateCalendar.setTimeInMillis(startDate.getTime());
			scratchCalendar.clear();
			scratchCalendar.set(dateCalendar.get(Calendar.YEAR), 
					dateCalendar.get(Calendar.MONTH), 
					dateCalendar.get(Calendar.DATE), 0, 0, 0);
			if (scratchCalendar.getTimeInMillis() == todayMillis)
			{
				newOverdueView.setBackgroundResource(R.drawable.icon_new);
			}
			else newOverdueView.setBackgroundDrawable(null);
		}
		return item;
	}
	
	/**
	 * Calendars reused on every bind: dateCalendar holds the parsed instant and scratchCalendar
	 * its midnight.
	 */
	private Calendar dateCalendar, todayCalendar, scratchCalendar;
	private long todayMillis;

	@Override
	protected final void setCursor(Context context, Cursor c)
	{
		// The calendars are built here because the base constructor calls setCursor before any row
		// is bound.
		dateCalendar = Calendar.getInstance();
		todayCalendar = Calendar.getInstance();
		scratchCalendar = Calendar.getInstance();
		dateCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.clear();
		todayCalendar.set(dateCalendar.get(Calendar.YEAR), 
				dateCalendar.get(Calendar.MONTH), 
				dateCalendar.get(Calendar.DATE), 0, 0, 0);
		todayMillis = todayCalendar.getTimeInMillis();
		if (c != null)
		{
			startColumn = c.getColumnIndex("start_date");
			endColumn = c.getColumnIndex("end_date");
		}
		super.setCursor(context, c);
	}

	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) 
	{
		// Inflated without a parent; the grid row layout provides three item slots.
		return LayoutInflater.from(context).inflate(R.layout.list_item_ref_food_icon, null);
	}
}
