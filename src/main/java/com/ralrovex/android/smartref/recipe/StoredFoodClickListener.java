package com.ralrovex.android.smartref.recipe;

import android.view.View;

import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.RefFoodEntry;

/**
 * Looks up the reference food for the tapped category and hands it to the sub screen.
 */
final class StoredFoodClickListener implements View.OnClickListener {
	final RecipeStoredFoodSub sub;
	
	StoredFoodClickListener(RecipeStoredFoodSub theSub) {
		sub = theSub;
	}
	
	   @Override
		public final void onClick(View v) {
		
					// The view tag must be a FoodItemTag. The lookup is skipped while foodAdapter is
					// null.
					FoodItemTag cs = (FoodItemTag) v.getTag();
					
					if (sub.foodAdapter != null) {
						FoodDatabase fd = new FoodDatabase(sub.getApplicationContext());
						RefFoodEntry rfe = fd.getRefFood(cs.getId());
						
						RecipeStoredFoodSub.addSelectedFood(sub, rfe);
						
						// The database is closed only after addSelectedFood returns.
						fd.close();
					}
				}

}
