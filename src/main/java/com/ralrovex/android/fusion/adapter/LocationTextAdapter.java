/*
 * Lists one food item per row with its icon and a location label. The location code comes from the
 * cursor's loc column and is turned into text with ApplianceStrings.
 */
package com.ralrovex.android.fusion.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.fusion.food.FoodIcons;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.smartref.us.mp2012.R;

/**
	Binds cursors to food list items with their location text.
*/
public final class LocationTextAdapter extends SelectableGridAdapter 
{
	/**
	 * Index of the loc column, found in setCursor after the base class has stored the cursor.
	 */
	private int locationColumn; 
	protected static final int[] locationIds = new int[]{R.id.item_location1};
	
	public LocationTextAdapter(Context context, Cursor c)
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
		Sets the item icon and location text. 
	*/
	@Override
	protected final Object bindItem(View view, int index, Cursor cursor) 
	{
		FoodItemTag item = (FoodItemTag)super.bindItem(view, index, cursor);
		if (item != null)
		{
			ImageView icon = (ImageView)view.findViewById(imageIds[index]);
			icon.setBackgroundDrawable(FoodIcons.getIcon(assets, item.getCategory(), item.getFoodNo()));
			// The location is read from the row the cursor is on, which getView has already moved
			// to this item.
			int location = cursor.getInt(locationColumn);
			TextView tv = (TextView)view.findViewById(locationIds[index]);
			tv.setText(ApplianceStrings.getLocationName(context, location));
		}
		return item;
	}
	
	@Override
	protected final void setCursor(Context context, Cursor c)
	{
		super.setCursor(context, c);
		// cursor is the field that the base setCursor has just assigned from c, so a null cursor
		// leaves the index unset.
		if (cursor != null)
		{
			locationColumn = cursor.getColumnIndex("loc");
		}
	}
	
	@Override
	public final View newView(Context context, Cursor c, ViewGroup parent) 
	{
		// Reuses the search row layout, which provides item_location1 for the location text.
		return LayoutInflater.from(context).inflate(R.layout.list_item_search_ref_food, null);
	}
}
