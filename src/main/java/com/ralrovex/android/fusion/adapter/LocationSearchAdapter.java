/*
 * Shows food search results one per row without calling the base bindItem, so it sets the tag,
 * icon and name itself and leaves any check box untouched. A row whose id is -1 becomes a prompt
 * to add a new food, showing a shortened form of its name.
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
import com.ralrovex.android.smartref.us.mp2012.R;

/**
	Binds cursors to food search result items.
*/
public final class LocationSearchAdapter extends SelectableGridAdapter
{
	/**
	 * Only one location slot, matching one item per row.
	 */
	protected static final int[] locationIds = new int[] {R.id.item_location1};
	
	public LocationSearchAdapter(Context context, Cursor c)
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
		View itemView = view.findViewById(itemIds[index]);
		TextView nameView = (TextView)view.findViewById(nameIds[index]);
		int id = cursor.getInt(idColumn);
		// As in SelectableGridAdapter, the id fills both of the first two tag arguments.
		FoodItemTag item = new FoodItemTag(id, id, 
				cursor.getInt(categoryColumn), cursor.getInt(foodNoColumn));
		itemView.setTag(item);
		ImageView icon = (ImageView)view.findViewById(imageIds[index]);
		icon.setBackgroundDrawable(FoodIcons.getIcon(assets, item.getCategory(), item.getFoodNo()));
		View locationView = view.findViewById(locationIds[index]);
		if (locationView != null)
		{
			// Search rows never show a location, so the shared layout's location text is hidden.
			locationView.setVisibility(View.GONE);
		}
		String name = cursor.getString(nameColumn);
		if (id == -1)
		{
			String small;
			if (name != null)
			{
				// Names of five characters or fewer are shown whole; longer ones keep three
				// characters plus "...", so "apple" stays and "banana" becomes "ban...".
				small = name.length() < 6 ? name : name.substring(0, 3) + "...";
			}
			else small = null;
			nameView.setText(context.getString(R.string.add_food_item_guide, small));
			// The prompt may need two lines, while normal names stay on one.
			nameView.setSingleLine(false);
			nameView.setMaxLines(2);
		}
		else 
		{
			nameView.setText(name);
			nameView.setSingleLine(true);
		}
		nameView.setVisibility(View.VISIBLE);
		itemView.setVisibility(View.VISIBLE);
		return item;
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return LayoutInflater.from(context).inflate(R.layout.list_item_search_ref_food, null);
	}
}
