/*
 * Shows one food item per row with a check box, drawing a checked item's name struck through in
 * grey and passing every check change to FoodDatabase's shopping-check methods. setCursor seeds
 * the inherited checkedStates from the cursor's checked column once the base class has created
 * that map. bindItem then restores each box and applies the strike, and CheckedStrikeListener
 * handles user toggles. clearChecked and checkAll write to the database before the base class
 * resets the in-memory states and redraws.
 */
package com.ralrovex.android.fusion.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.FoodIcons;
import com.ralrovex.android.fusion.view.CheckToggleListener;
import com.ralrovex.android.fusion.view.FusionCheckBox;
import com.ralrovex.android.smartref.us.mp2012.R;

/**
	Binds cursors to checkbox items and grids.
*/
public final class CheckedStrikeAdapter extends SelectableGridAdapter
{
	/** Index of the checked column. */
	protected int strikeColumn;
	
	public CheckedStrikeAdapter(Context context, Cursor c)
	{
		super(context, c);
	}

	/**
	 * Sets or clears only the strike-through bit, leaving other paint flags as they were, and
	 * picks grey (104, 104, 104) for checked text and black for unchecked; a null view is ignored.
	 */
	static void applyStrike(TextView tv, boolean isChecked)
	{
		if (tv == null) return;
		int flags = tv.getPaintFlags();
		int changedFlags = isChecked ? 
				flags | Paint.STRIKE_THRU_TEXT_FLAG :
				flags & ~Paint.STRIKE_THRU_TEXT_FLAG;
		if (isChecked) tv.setTextColor(Color.argb(255, 104, 104, 104));
		else tv.setTextColor(Color.argb(255, 0, 0, 0));
		tv.setPaintFlags(changedFlags);
	}
	
	/** Uses 1 item per row */
	@Override
	protected final int itemsPerRow() 
	{
		return 1;
	}

	/** 
		Sets the item icon and list name text. 
	*/
	@Override
	protected final Object bindItem(View view, int index, Cursor cursor) 
	{
		FoodItemTag item = (FoodItemTag)super.bindItem(view, index, cursor);
		if (item != null)
		{
			ImageView icon = (ImageView)view.findViewById(imageIds[index]);
			icon.setBackgroundDrawable(FoodIcons.getIcon(assets, item.getCategory(), item.getFoodNo()));
		}
		FusionCheckBox checkView = (FusionCheckBox)view.findViewById(checkIds[index]);
		if (checkView != null)
		{
			TextView nameView = (TextView)view.findViewById(nameIds[index]);
			if (nameView != null)
			{
				// The strike follows the box only when check boxes are enabled; otherwise the name
				// is drawn plain even if its id is stored as checked.
				applyStrike(nameView, 
						checkable ? checkView.isChecked() : false);
			}
		}
		return item;
	}
	
	@Override
	protected final void setCursor(Context context, Cursor c)
	{
		super.setCursor(context, c);
		// Runs after super.setCursor has created checkedStates. Every row id starts with its
		// stored checked value, and the cursor is left moved.
		if (c != null)
		{
			strikeColumn = c.getColumnIndex("checked");
			int len = c.getCount();
			for (int i = 0; i < len; i++)
			{
				c.moveToPosition(i);
				int id = c.getInt(idColumn);
				// Any non-zero value counts as checked, so a row with id 7 and checked 1 stores 7
				// as true.
				checkedStates.put(id, c.getInt(strikeColumn) != 0);
			}
		}
	}

	@Override
	public final void clearChecked() 
	{
		FoodDatabase fdb = new FoodDatabase(context);
		// The database is written first; super.clearChecked then empties checkedStates, redraws
		// and reports zero selected, so the next bind shows every box unchecked.
		fdb.setAllShoppingChecked(false);
		fdb.close();
		super.clearChecked();
	}

	@Override
	public final void checkAll() 
	{
		FoodDatabase fdb = new FoodDatabase(context);
		// After the database write, super.checkAll marks every cursor id in checkedStates and
		// reports the full count as selected.
		fdb.setAllShoppingChecked(true);
		fdb.close();
		super.checkAll();
	}

	@Override
	protected final CheckToggleListener getCheckListener() 
	{
		return checkListener;
	}

	/**
	 * One listener is shared by all boxes of this adapter; each box identifies its row through the
	 * tags set when it is bound.
	 */
	private CheckToggleListener checkListener = new CheckedStrikeListener(this);

	@Override
	public final View newView(Context context, Cursor c, ViewGroup parent) 
	{
		// Uses the same row layout as FrequentCategorySubAdapter, inflated without a parent so the
		// list positions it.
		return LayoutInflater.from(context).inflate(R.layout.list_item_frequent_category_sub, null);
	}
}
