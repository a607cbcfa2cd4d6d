/*
 * Removes a selected food from the stored-food sub screen on click. The clicked view's tag must
 * hold the RefFoodEntry to remove.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;

import com.ralrovex.android.fusion.food.RefFoodEntry;

final class StoredFoodItemClickListener implements View.OnClickListener {
	final RecipeStoredFoodSub sub;
	
	StoredFoodItemClickListener(RecipeStoredFoodSub theSub) {
		sub = theSub;
	}
	
	   @Override
		public final void onClick(View v) {
		    RefFoodEntry e = (RefFoodEntry)v.getTag();
            RecipeStoredFoodSub.removeSelectedFood(sub, e);
		}
}
