/*
 * Lists recipes for one course by answering the base activity's query hook with a course lookup,
 * and opens the standard recipe detail for a pick.
 */
package com.ralrovex.android.smartref.recipe;

import android.database.Cursor;

import com.ralrovex.android.fusion.food.RecipeDatabase;

public class CourseActivity extends RecipeMenuSubBaseActivity {

	@Override
	protected final Cursor queryRecipes(String key, RecipeDatabase db) {
		return db.getRecipesByCourse(key);
	}

	@Override
	protected final void onRecipeSelected(long id) {
		openRecipeDetail(id);
	}
	
}
