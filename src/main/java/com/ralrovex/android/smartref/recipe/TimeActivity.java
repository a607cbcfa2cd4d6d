/*
 * A menu sub screen whose query lists recipes by total time from the query string. Selecting a
 * recipe opens the plain recipe detail screen.
 */
package com.ralrovex.android.smartref.recipe;

import android.database.Cursor;

import com.ralrovex.android.fusion.food.RecipeDatabase;

public class TimeActivity extends RecipeMenuSubBaseActivity {
	
	@Override
	protected final Cursor queryRecipes(String query, RecipeDatabase rd) {
		return rd.getRecipesByTotalTime(query);
	}
	
	@Override
	protected final void onRecipeSelected(long recipeId) {
		openRecipeDetail(recipeId);
	}

}
