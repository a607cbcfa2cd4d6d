/*
 * Lists food entries that have a start and an end date. The user moves each end date with minus
 * and plus buttons or a date dialog, and each row shows a progress bar and days-left text. One
 * startDate/endDate pair is shared by every row. Each action loads the row's entry into it with
 * loadDates, changes endDate, writes it back to the entry and redraws that row with
 * updateDateViews.
 */
package com.ralrovex.android.fusion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.FusionFoodExpireDateBar2;
import com.ralrovex.android.fusion.view.FusionRepeatButton;
import com.ralrovex.android.fusion.view.RepeatListener;
import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.sql.Date;
import java.util.Calendar;

public final class ExpireDateAdapter extends BaseAdapter
{
	/**
	 * Indexed by Calendar.MONTH, which runs from 0 for January to 11.
	 */
	private final String[] months =
		{
			"Jan",
			"Feb",
			"Mar",
			"Apr",
			"May",
			"Jun",
			"Jul",
			"Aug",
			"Sep",
			"Oct",
			"Nov",
			"Dec"
		};

	Context context = null;
	private RefFoodEntry[] foodItems = null;
	/**
	 * Scratch dates for whichever row was loaded last; their contents are only meaningful right
	 * after loadDates.
	 */
	Calendar startDate = null;
	Calendar endDate = null;
	View lastClickedView = null;

	/**
	 * One instance of each listener serves every row and finds its row through the clicked view's
	 * parents.
	 */
	private View.OnClickListener calendarClickListener = new ExpireDateClickListener(this);

	DialogCallback dateCallback = new DatePickerCallback(this);

	private RepeatListener minusListener = new MinusClickListener(this);

	private RepeatListener plusListener = new PlusClickListener(this);

	public ExpireDateAdapter(Context context, RefFoodEntry[] foodItems)
	{
		this.context = context;
		this.foodItems = foodItems;
		startDate = Calendar.getInstance();
		endDate = Calendar.getInstance();
	}

	final void updateDateViews(View view)
	{
		((TextView) view.findViewById(R.id.start_date_month))
				.setText(months[startDate.get(Calendar.MONTH)]);
		((TextView) view.findViewById(R.id.start_date_day)).setText(Integer.toString(startDate.get(Calendar.DAY_OF_MONTH)));
		((TextView) view.findViewById(R.id.end_date_month)).setText(months[endDate.get(Calendar.MONTH)]);
		((TextView) view.findViewById(R.id.end_date_day)).setText(Integer.toString(endDate.get(Calendar.DAY_OF_MONTH)));

		Calendar date =  Calendar.getInstance();
		// clear() comes first because the six-argument set leaves milliseconds untouched; after
		// it, each value is the local midnight of its date.
		date.clear();
		date.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		long endMills = date.getTimeInMillis();
		date.clear();
		date.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		long startMills = date.getTimeInMillis();
		date.clear();
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(System.currentTimeMillis());
		date.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		long todayMills = date.getTimeInMillis();

		FusionFoodExpireDateBar2 bar = (FusionFoodExpireDateBar2) view.findViewById(R.id.progress);
		bar.reset();
		// Rounding the midnight differences absorbs 23- or 25-hour days at clock changes. Example
		// with start on day 1, end on day 10 and today day 4 of one month: 9 total days and 3
		// elapsed. The abs also counts a start after today forward.
		bar.setTotalDays((int) Math.round((endMills - startMills) / (double) (1000 * 60 * 60 * 24)));
		bar.setElapsedDays((int) Math.abs(Math.round((startMills - todayMills) / (double) (1000 * 60 * 60 * 24))));

		TextView textLabel = (TextView) view.findViewById(R.id.progress_text);
		TextView monthLabel = (TextView) view.findViewById(R.id.end_date_month);
		TextView dayLabel = (TextView) view.findViewById(R.id.end_date_day);
		int remainedDays = (int) Math.round((endMills - todayMills) / (double) (1000 * 60 * 60 * 24));
		// Example with the end on day 10. Today day 12 gives -2, shown as 2 days passed in red.
		// Today day 4 gives 6 days left in green. Today day 10 falls to the final branch.
		if (remainedDays < 0)
		{
			int days = remainedDays * -1;
			textLabel.setTextColor(Color.argb(255, 242, 32, 4));
			textLabel.setText(ApplianceStrings.getStringForCount(context, days, R.string.day_passed, R.string.days_passed, days));
			monthLabel.setTextColor(Color.argb(255, 128, 128, 128));
			dayLabel.setTextColor(Color.argb(255, 128, 128, 128));
		} else if (remainedDays > 0)
		{
			textLabel.setTextColor(Color.argb(255, 0, 0, 0));
			textLabel.setText(ApplianceStrings.getStringForCount(context, remainedDays, R.string.day_left, R.string.days_left, remainedDays));
			monthLabel.setTextColor(Color.argb(255, 92, 152, 5));
			dayLabel.setTextColor(Color.argb(255, 92, 152, 5));
		} else
		{
			textLabel.setTextColor(Color.argb(255, 0, 0, 0));
			textLabel.setText(R.string.till_today);
			monthLabel.setTextColor(Color.argb(255, 128, 128, 128));
			dayLabel.setTextColor(Color.argb(255, 128, 128, 128));
		}
	}

	/**
	 * Steps the end date back one day but never before the start; the test compares raw
	 * milliseconds, time of day included.
	 */
	final void minusDay(View view, RefFoodEntry entry)
	{
		if (entry != null)
		{
			boolean valid;
			loadDates(entry);
			Calendar prev = (Calendar) endDate.clone();
			endDate.add(Calendar.DAY_OF_YEAR, -1);
			valid = endDate.getTimeInMillis() - startDate.getTimeInMillis() >= 0L;
			// Restores the earlier end date, so with start and end at the same moment a press
			// leaves the end unchanged.
			if (!valid)
				endDate = prev;
			// The entry is written even when the step was refused.
			entry.setEndDate(new Date(endDate.getTimeInMillis()));
			updateDateViews(view);
		}
		return;
	}

	final void loadDates(RefFoodEntry entry)
	{
		if (entry != null)
		{
			// getStartDate must not return null here, and a missing end date falls back to the
			// current time.
			startDate.setTimeInMillis(entry.getStartDate().getTime());
			Date endDateValue = entry.getEndDate();
			endDate.setTimeInMillis(endDateValue != null ? endDateValue.getTime() : System.currentTimeMillis());
		}
		return;
	}

	/**
	 * Moves the end date forward one day with no upper limit.
	 */
	final void plusDay(View view, RefFoodEntry entry)
	{
		if (entry != null)
		{
			loadDates(entry);
			endDate.add(Calendar.DAY_OF_YEAR, 1);
			entry.setEndDate(new Date(endDate.getTimeInMillis()));
			updateDateViews(view);
		}
		return;
	}

	@Override
	public final int getCount()
	{
		// A null array shows as an empty list.
		return foodItems != null ? foodItems.length : 0;
	}

	@Override
	public final View getView(int location, View view, ViewGroup viewgroup)
	{
		View view1;
		FusionFoodExpireDateBar2 progress;
		RefFoodEntry entry;
		FusionRepeatButton minusButton;
		FusionRepeatButton plusButton;

		view1 = view;
		// A recycled row is reused, and resetting its tag below keeps the listeners pointing at
		// this position's entry.
		if (view == null)
			view1 = LayoutInflater.from(context).inflate(R.layout.item_change_expire_date, null);
		entry = foodItems[location];
		view1.setTag(entry);
		View line = view1.findViewById(R.id.line);
		// The divider line is hidden on the first row only.
		int visibility = location != 0 ? View.VISIBLE : View.GONE;
		line.setVisibility(visibility);
		loadDates(entry);
		updateDateViews(view1);
		((TextView) view1.findViewById(R.id.food_name)).setText(entry.getFoodName());
		progress = (FusionFoodExpireDateBar2) view1.findViewById(R.id.progress);

		minusButton = (FusionRepeatButton) view1.findViewById(R.id.minus);
		minusButton.setRepeatListener(minusListener);

		plusButton = (FusionRepeatButton) view1.findViewById(R.id.plus);
		plusButton.setRepeatListener(plusListener);

		view1.findViewById(R.id.calendar).setOnClickListener(calendarClickListener);
		// The guide message shows under the last row only.
		if (location + 1 == getCount())
		{
			view1.findViewById(R.id.msg_guide).setVisibility(View.VISIBLE);
			return view1;
		} else
		{
			view1.findViewById(R.id.msg_guide).setVisibility(View.GONE);
			return view1;
		}
	}

	@Override
	public final Object getItem(int position)
	{
		return foodItems[position];
	}

	@Override
	public final long getItemId(int position)
	{
		// Item ids come from each entry's ref id, not from the position.
		return foodItems[position].getRefId();
	}
	
}
