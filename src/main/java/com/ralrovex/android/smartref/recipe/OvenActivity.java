/*
 * Lists oven recipes for a theme key and opens the oven-specific detail screen for a pick.
 * showRecipes is overridden to bind a RecipeListAdapter over that theme's oven recipes and to
 * clear the searching flag. onClickAddFavorite is overridden to save checked rows without a
 * transaction, commit step or list reload.
 */
package com.ralrovex.android.smartref.recipe;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.recipe.adapter.RecipeListAdapter;
import com.ralrovex.android.smartref.recipe.adapter.RecipeOvenListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

/**
 * Activity for selecting Oven recipes 
 * 
 * @see RecipeMenuSubBaseActivity
 * @see OvenRecipeDetailActivity
 *
 */
public class OvenActivity extends RecipeMenuSubBaseActivity {

	@Override
	protected final Cursor queryRecipes(String key, RecipeDatabase db) {
		return db.getOvenRecipesByTheme(key);
	}

	@Override
	protected final void onRecipeSelected(long id) {
		openOvenRecipeDetail(id);
	}

	@Override
	protected final void showRecipes(String theme) {
		searching = false;
		
		RecipeDatabase db = new RecipeDatabase(getApplicationContext());
		
		// The cursor is not kept in a field here, so this class never closes it itself.
		Cursor cursor = db.getOvenRecipesByTheme(theme);
		
		adapter = new RecipeListAdapter(getApplicationContext(), cursor);
		adapter.setCountListener(countListener);
		listView.setAdapter(adapter);

		db.close();
	}

	@Override
	public void onClickAddFavorite(View view) {
		bottomButtonLayout.setVisibility(View.GONE);
		selectAllButton.setVisibility(Button.GONE);
		addFavoriteButton.setVisibility(Button.GONE);
		deleteFavoriteButton.setVisibility(Button.GONE);

		// The bottom bar and its buttons are already hidden above; if there is no adapter, only
		// that happens.
		if (adapter != null) {
			RecipeDatabase db = new RecipeDatabase(getApplicationContext());
			int adddedFavorites = 0;
			Integer[] ids = adapter.getCheckedIdObjects();
			// The per-row flag decides the table only with an oven list adapter. Any other adapter
			// saves every checked id as an oven favorite, because this list is built from oven
			// recipe queries.
			if (adapter instanceof RecipeOvenListAdapter) {
				Integer[] isOvens = ((RecipeOvenListAdapter) adapter)
						.getSelectedIsOven();

				for (int position = 0; position < ids.length; position++) {
					int id = ids[position];
					int isOven = isOvens[position];
					adddedFavorites++;
					if (isOven == 1) {
						db.addOvenFavorite(id);
					} else {
						db.addFavorite(id);
					}
				}
			} else {
				for (int id : ids) {
					adddedFavorites++;
					db.addOvenFavorite(id);
				}
			}
			db.close();

			if (adddedFavorites > 0) {
				ToastHelper
						.makeToast(
								this,
								ApplianceStrings.getStringForCount(
										getApplicationContext(),
										adddedFavorites,
										R.string.favorite_add_confirm,
										R.string.favorite_adds_confirm,
										new Integer(adddedFavorites)),
								Toast.LENGTH_SHORT).show();
			}

			// Checks are cleared, but the cursor is not re-queried, so the rows shown keep their
			// earlier data.
			adapter.clearChecked();
		}
	}

}
