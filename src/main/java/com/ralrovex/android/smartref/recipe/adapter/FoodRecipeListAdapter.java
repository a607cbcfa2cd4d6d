/*
 * Supplies food recipe rows to the inherited expiry-icon adapter, which does the binding. The only
 * part added here is the row view, inflated from the food recipe layout without a parent, so the
 * layout's root parameters are not applied.
 */
package com.ralrovex.android.smartref.recipe.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrovex.android.fusion.adapter.ExpiryIconAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class FoodRecipeListAdapter extends ExpiryIconAdapter {
    public FoodRecipeListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public final View newView(Context ctx, Cursor c, ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.list_item_food_recipe, null);
    }
}
