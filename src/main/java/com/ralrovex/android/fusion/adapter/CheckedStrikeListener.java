/*
 * Handles a user toggle on a shopping-list box: it records the state by item id, updates the
 * count, moves the marquee, strikes the name and stores the state through FoodDatabase.
 */
package com.ralrovex.android.fusion.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.view.CheckToggleListener;

final class CheckedStrikeListener implements CheckToggleListener
{
	final CheckedStrikeAdapter outer;
	CheckedStrikeListener(CheckedStrikeAdapter adaptor)
	{
		outer = adaptor;
	}

	@Override
	public final void onToggle(View view, boolean isChecked) 
	{
		// The box's plain tag holds the item id, and its tag keyed by its own id holds the name
		// view.
		int food = (Integer)view.getTag();
		outer.checkedStates.put(food, isChecked);
		outer.notifyCountListener();
		TextView target = (TextView)view.getTag(view.getId());
		outer.setMarqueeTarget(isChecked ? target : null);
		CheckedStrikeAdapter.applyStrike(target, isChecked);
		FoodDatabase fdb = new FoodDatabase(outer.context);
		fdb.setShoppingChecked(food, isChecked);
		fdb.close();
	}
}
