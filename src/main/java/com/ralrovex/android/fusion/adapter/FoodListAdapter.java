package com.ralrovex.android.fusion.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.smartref.us.mp2012.R;

/**
	Binds cursors to food list items.
*/
public final class FoodListAdapter extends ExpiryIconAdapter
{
	public FoodListAdapter(Context context, Cursor c)
	{
		super(context, c);
	}

	/** Uses 1 item per row */
	@Override
	protected final int itemsPerRow() 
	{
		// One item per row, so only index 0 of the id arrays is used. The list layout still needs
		// the icon and overdue marker views.
		return 1;
	}

	/** 
		Sets the item icon and list name text. 
	*/
	@Override
	protected final Object bindItem(View view, int index, Cursor cursor) 
	{
		FoodItemTag item = (FoodItemTag)super.bindItem(view, index, cursor);
		TextView nameView = (TextView)view.findViewById(nameIds[index]);
		if (nameView != null)
		{
			nameView.setText(cursor.getString(nameColumn));
			// Clears any marquee selection left on a recycled row.
			nameView.setSelected(false);
			nameView.setVisibility(View.VISIBLE);
		}
		return item;
	}

	/**
	 * Enables all list items to show check boxes.
	 */
	@Override
	public final void enableCheckBoxes()
	{
		if (!checkable)
		{
			checkable = true;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public final View newView(Context context, Cursor c, ViewGroup parent) 
	{
		return LayoutInflater.from(context).inflate(R.layout.list_item_ref_food_list, null);
	}
}
