/*
 * Handles a press of a row's plus button by moving that entry's end date forward one day through
 * ExpireDateAdapter.plusDay.
 */
package com.ralrovex.android.fusion.adapter;

import android.view.View;

import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.fusion.view.RepeatListener;

final class PlusClickListener implements RepeatListener
{
	final ExpireDateAdapter owner;

	PlusClickListener(ExpireDateAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final void onEvent(View v)
	{
		// The button sits two levels below the row view that carries the entry as its tag.
		v = (View) v.getParent().getParent();
		if (v != null)
		{
			RefFoodEntry entry = (RefFoodEntry) v.getTag();
			owner.plusDay(v, entry);
		}
	}

	@Override
	public final void onRepeat(View view)
	{
	}
}
