/*
 * Opens a recipe detail screen for a tapped favorites row. Each branch sends the row id as a
 * string extra along with the activity's menu type, and starts the screen with request code 1 so
 * that the activity receives a result.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    FavoriteItemClickListener(FavoriteActivity favoriteActivity) {
		activity = favoriteActivity;

	}



	private final FavoriteActivity activity;

	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if ((activity.searchActive) || (activity.showingFavorites)) {
			
			// The row view's tag must be a Boolean. It is kept in searchFlag. A true value picks
			// the oven detail screen, but only while a search is active or favorites are shown.
			activity.searchFlag = (Boolean) view.getTag();

			if (activity.searchFlag) {
				
				Intent i = new Intent(activity, OvenRecipeDetailActivity.class);
                i.putExtra("id", Long.toString(id));
                i.putExtra("type", activity.menuType);
                activity.startActivityForResult(i, 1);

			} else {
				Intent i = new Intent(activity, RecipeDetailActivity.class);
                i.putExtra("id", Long.toString(id));
                i.putExtra("type", activity.menuType);
                activity.startActivityForResult(i, 1);
				
			}

		} else {
			Intent i = new Intent(activity, RecipeDetailActivity.class);
            i.putExtra("id", Long.toString(id));
            i.putExtra("type", activity.menuType);
            activity.startActivityForResult(i, 1);
            
		}
	}

}
