/*
 * Lists one food item per row, using the base binding for the name, tag and check box, and adding
 * the food's icon from FoodIcons, looked up by category and food number with the shared asset
 * manager.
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

/**
	Binds cursors to frequent category list items.
*/
public final class FrequentCategorySubAdapter extends SelectableGridAdapter
{
	public FrequentCategorySubAdapter(Context context, Cursor c)
	{
		super(context, c);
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
		// The icon is set only when the base bind returned a tag.
		if (item != null)
		{
			ImageView icon = (ImageView)view.findViewById(imageIds[index]);
			icon.setBackgroundDrawable(FoodIcons.getIcon(assets, item.getCategory(), item.getFoodNo()));
		}
		return item;
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// Inflated without a parent so the list positions the row.
		return LayoutInflater.from(context).inflate(R.layout.list_item_frequent_category_sub, null);
	}
}
