/*
 * Fills grid items from a cursor, one category per row. Each item is tagged with a FoodItemTag
 * built from the category number and shows the icon that tag selects beside the category name.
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

public final class CategoryAdapter extends SelectableGridAdapter
{
	public CategoryAdapter(Context context, Cursor cursor)
	{
		super(context, cursor);
	}

	@Override
	protected final int itemsPerRow()
	{
		return 1;
	}

	@Override
	protected final Object bindItem(View view, int index, Cursor cursor)
	{
		// The index picks this slot's view ids from the arrays the base class holds.
		View item = (View) view.findViewById(itemIds[index]);
		TextView name = (TextView) view.findViewById(nameIds[index]);
		// The category number feeds all four FoodItemTag arguments. The spec picks the icon and is
		// kept as the item view's tag.
		int catNum = cursor.getInt(idColumn);
		FoodItemTag colorSpec = new FoodItemTag(catNum, catNum, catNum, catNum);
		item.setTag(colorSpec);
		ImageView image = (ImageView) view.findViewById(imageIds[index]);
		image.setBackgroundDrawable(FoodIcons.getCategoryIcon(assets, colorSpec.getIconIndex()));
		name.setText(cursor.getString(nameColumn));
		name.setVisibility(View.VISIBLE);
		// The tag is returned to the base class for the item just bound.
		return colorSpec;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		int resId = R.layout.list_item_category;
		// With no parent passed, the root's layout_ attributes are not applied until a parent
		// assigns them.
		return inflater.inflate(resId, null);
	}
}
