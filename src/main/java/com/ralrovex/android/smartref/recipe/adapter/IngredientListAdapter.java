/*
 * Shows recipe ingredients one per row, each with its food icon, its name and whether it is
 * available. The base grid adapter drives the binding and returns a tag, which bindItem uses to
 * pick the icon. bindItem then reads the "ref_in" column, whose index setCursor records after the
 * base has stored the cursor.
 */
package com.ralrovex.android.smartref.recipe.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.fusion.food.FoodIcons;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class IngredientListAdapter extends SelectableGridAdapter {
	/**
	 * Each array has one entry, matching itemsPerRow of 1. bindItem's index must therefore be 0,
	 * or the array lookup throws.
	 */
	protected static final int[] nameViewIds          = {R.id.item_name1_1} ;
	protected static final int[] availabilityViewIds  = {R.id.item_name1_2} ;
	
	protected int refColumnIndex;

	public IngredientListAdapter(Context context, Cursor cursor) {
		super(context, cursor);

	}
	
	@Override
	protected final int itemsPerRow() {		 
		return 1;
	}
	
	@Override
    protected final Object bindItem(View v, int index, Cursor c) 
    {          	
		FoodItemTag colorSpec = (FoodItemTag) super.bindItem(v, index, c);                        
        
        TextView name_text           = (TextView) v.findViewById(nameViewIds[index]);
        TextView availability_text   = (TextView) v.findViewById(availabilityViewIds[index]);

        String  name               = c.getString(nameColumn);
        // Zero marks the ingredient unavailable; any other value, such as 1 or 3, counts as
        // available.
        int     availability       = c.getInt(refColumnIndex);
        
        // With no tag from the base, the icon view keeps whatever a recycled row last showed.
        if (colorSpec != null) {
            ImageView iv = (ImageView) v.findViewById(imageIds[index]);            
            iv.setBackgroundDrawable(FoodIcons.getIcon(assets,
                    colorSpec.getIconGroup(),
                    colorSpec.getIconName()));
        }

        name_text.setText(name);
        
        if(availability == 0)
        {
        	availability_text.setText(R.string.unavailable);
        	availability_text.setTextColor(Color.argb(255, 86, 86, 86)); // gray
        }else
        {
        	availability_text.setText(R.string.available);
        	availability_text.setTextColor(Color.argb(255, 92, 152, 5)); // green
        }

        return colorSpec;		
	}
		
	@Override
	protected final void setCursor(Context context, Cursor cursor) {
		super.setCursor(context, cursor);

		
		if (this.cursor != null) {
			// Looked up once per cursor so bindItem does not search for the column on every row.
			refColumnIndex = cursor.getColumnIndex("ref_in");
        }
		
	}

	@Override
	public final View newView(Context ctx, Cursor c, ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.list_item_recipe_ingredient, null);
    }
}
