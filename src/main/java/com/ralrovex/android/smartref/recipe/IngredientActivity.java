/*
 * Feeds the shared recipe list with the database's getRecipesByMajor query for the given key, and
 * opens the ordinary recipe detail for the chosen id.
 */
package com.ralrovex.android.smartref.recipe;

import android.database.Cursor;

import com.ralrovex.android.fusion.food.RecipeDatabase;

/**
 * Activity listing stored recipes according to ingredient
 * 
 * @see RecipeMenuSubBaseActivity
 */
public class IngredientActivity extends RecipeMenuSubBaseActivity {

	@Override
	protected final Cursor queryRecipes(String key, RecipeDatabase db) {
		return db.getRecipesByMajor(key);
	}

	@Override
	protected final void onRecipeSelected(long id) {
		openRecipeDetail(id);
	}
	
}
