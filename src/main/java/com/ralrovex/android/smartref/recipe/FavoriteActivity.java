/*
 * Shows the saved favorite recipes and can switch to a keyword search over recipes, letting the
 * user check rows and add or remove favorites in one batch. Both list modes rebuild a
 * RecipeOvenListAdapter over a fresh cursor from a short-lived RecipeDatabase, and each mode
 * closes its previous cursor only after the new adapter is attached. searchActive records which
 * mode is on screen so that adding favorites redisplays the same list. onResume reloads favorites
 * and reapplies any text still in the search box. Item clicks, keys, text changes and selection
 * counts are handled by separate listener objects that are given this activity.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.recipe.adapter.RecipeOvenListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Arrays;

public class FavoriteActivity extends RecipeBaseActivity {

	private ListView listView = null;
	Button selectAllButton, addFavoriteButton, deleteFavoriteButton;
	RelativeLayout bottomButtonLayout;
	int menuType;
	/**
	 * True after searchRecipes and false after showLoadingDialog; onClickAddFavorite reads it to
	 * decide which list to reload.
	 */
	boolean searchActive = false;
	boolean showingFavorites = false;
	private EditText searchEdit;
	Boolean searchFlag;

	/**
	 * Replaced on every list load, so it always wraps the cursor now on screen; the select, add
	 * and delete handlers read the checked rows from it.
	 */
	protected SelectableGridAdapter adapter = null;

	/**
	 * Each mode keeps its own cursor, so a new search closes only the previous search cursor and a
	 * favorites reload closes only the previous favorites cursor.
	 */
	private Cursor searchCursor = null;
	private Cursor favoriteCursor = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_menu);

		bottomButtonLayout = (RelativeLayout) findViewById(R.id.BottomButtonLayout);

		selectAllButton = (Button) findViewById(R.id.button_select_all);
		addFavoriteButton = (Button) findViewById(R.id.BtnAddFavorite_layout);
		deleteFavoriteButton = (Button) findViewById(R.id.BtnDeleteFavorite_layout);
		
		listView = (ListView) findViewById(R.id.listview);
		
		Intent intent = getIntent();
		menuType = intent.getIntExtra("type", 0);
		
		String.valueOf(menuType);
		
		TextView countLabel = (TextView) findViewById(R.id.count);
		countLabel.setText(R.string.favorite);
		
		// Loads the favorites list at creation; onResume, which follows onCreate, loads it again.
		showLoadingDialog();
		
		listView.setOnItemClickListener(itemClickListener);
		
		searchEdit = (EditText)findViewById(R.id.Ac_SearchEdit);
		// Both listeners get this activity so that they can drive its search.
		searchEdit.setOnKeyListener(new FavoriteKeyListener(this));
		searchEdit.addTextChangedListener(new FavoriteTextWatcher(this));
	}
	
	/**
	 * Switches to favorites mode and rebinds the list to a new favorites cursor; despite its name
	 * it opens no dialog.
	 */
	final void showLoadingDialog() {
		showingFavorites = true;
		searchActive = false;
		
		RecipeDatabase db = new RecipeDatabase(getApplicationContext());
		// The old cursor is kept until the list view holds the new adapter, so the visible list is
		// never left reading a closed cursor.
		Cursor oldFavoriteCursor = favoriteCursor;
		favoriteCursor = db.getFavorites();
		
		String count = "count: " + favoriteCursor.getCount();
		
		adapter = new RecipeOvenListAdapter(getApplicationContext(), favoriteCursor);
		adapter.setCountListener(adapterListener);
		listView.setAdapter(adapter);
		if (oldFavoriteCursor != null) {
			oldFavoriteCursor.close();
		}
		
		db.close();
	}

	/**
	 * Hides the bottom bar, which drops any action state left from before the pause, then reloads
	 * favorites.
	 */
	protected void onResume() {
		super.onResume();
		bottomButtonLayout.setVisibility(View.GONE);
		showLoadingDialog();
		String search = ((TextView) findViewById(R.id.Ac_SearchEdit))
				.getText().toString();
		// Unlike onClickSearch, this accepts whitespace-only text, which searchRecipes then trims
		// to an empty key.
		if (search.length() > 0) {
			searchRecipes(search);
		}
	};

	public void onClickSearch(View view) {
		String key = ((TextView) findViewById(R.id.Ac_SearchEdit)).getText()
				.toString();
		// Rejects empty and blank input; for example, "  " fails the trimmed check and nothing
		// happens.
		if (key.length() != 0 && key.trim().length() != 0) {
			((TextView) findViewById(R.id.count)).setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getBaseContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(findViewById(R.id.Ac_SearchEdit)
					.getWindowToken(), 0);
			searchRecipes(key);
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);
	
	/**
	 * Enters search mode and rebinds the list to the hits for the trimmed key. It writes the hit
	 * count into the count label, so 3 hits give "3 recipe were found.".
	 */
	void searchRecipes(String key) {
		searchActive = true;
		
		RecipeDatabase db = new RecipeDatabase(getApplicationContext());
		Cursor oldSearchCursor = searchCursor;
		searchCursor = db.searchByKeyword(key.trim());
		
		int count = searchCursor.getCount();
		String strCount = String.valueOf(count);

		TextView countLabel = (TextView) findViewById(R.id.count);
		countLabel.setText(new StringBuilder(String.valueOf(strCount))
				.append(" recipe were found.").toString());

		adapter = new RecipeOvenListAdapter(getApplicationContext(), searchCursor);
		adapter.setCountListener(adapterListener);
		listView.setAdapter(adapter);
		if (oldSearchCursor != null) {
			oldSearchCursor.close();
		}

		db.close();
	}

	/**
	 * Toggles selection: if every row is checked it clears them all and hides the bottom bar,
	 * otherwise it checks all. With 5 rows and 3 checked it checks all; with 5 and 5 it clears. An
	 * empty list gives 0 and 0, so it takes the clear branch.
	 */
	public void onClickSelectClearAll(View view) {
		if(adapter != null){
			int cursorcount = adapter.cursorCount();
			int checkcount = adapter.getCheckedIdObjects().length;
			
			
			if (cursorcount==checkcount) {
				adapter.clearChecked();
				bottomButtonLayout.setVisibility(View.GONE);
			}else{
				adapter.checkAll();
			}
		}
	}

	public void onClickAddFavorite(View view) {
		bottomButtonLayout.setVisibility(View.GONE);
		selectAllButton.setVisibility(Button.GONE);
		addFavoriteButton.setVisibility(Button.GONE);
		deleteFavoriteButton.setVisibility(Button.GONE);

		if(adapter != null){
			
			RecipeDatabase db = new RecipeDatabase(getApplicationContext());
			// All adds go through one transaction and are committed together after the loop.
			db.beginTransaction();
			
			int adddedFavorites = 0;
			Integer[] ids = adapter.getCheckedIdObjects();
			
			// The oven adapter pairs each checked id with an isOven flag at the same index, so
			// both arrays must list the rows in the same order and have equal length.
			if (adapter instanceof RecipeOvenListAdapter) {
				Integer[] isOvens = ((RecipeOvenListAdapter) adapter).getSelectedIsOven();
				
				Arrays.toString(ids);
				Arrays.toString(isOvens);
				
				for (int position = 0; position < ids.length; position++) {
					int id = ids[position];
					int isOven = isOvens[position];
					adddedFavorites++;
					// A flag of 1 writes an oven favorite; any other value writes a regular
					// favorite.
					if (isOven == 1) {
						db.addOvenFavorite(id);
					} else {
						db.addFavorite(id);
					}
				}
			}else{
				for (int id : ids) {
					adddedFavorites++;
					db.addFavorite(id);
				}
			}
			
			db.commitTransaction();
			db.close();
	
			// No toast when nothing was checked; otherwise the count and both message resources go
			// to getStringForCount.
			if (adddedFavorites > 0) {
				ToastHelper.makeToast(
						this,
						ApplianceStrings.getStringForCount(
								getApplicationContext(), adddedFavorites,
								R.string.favorite_add_confirm,
								R.string.favorite_adds_confirm,
								new Integer(adddedFavorites)),
								Toast.LENGTH_SHORT).show();
			}
	
			adapter.clearChecked();
	
			// Reloads whichever list was showing, re-running the search with the current box text.
			if (searchActive) {
				String search = ((TextView) findViewById(R.id.Ac_SearchEdit)).getText().toString();
				searchRecipes(search);
			} else {
				showLoadingDialog();
			}

		}
	}

	public void onClickDelete(View view) {
		bottomButtonLayout.setVisibility(View.GONE);
		selectAllButton.setVisibility(Button.GONE);
		addFavoriteButton.setVisibility(Button.GONE);
		deleteFavoriteButton.setVisibility(Button.GONE);
		
		if(adapter != null){
			int removedFavorites = 0;

			RecipeDatabase db = new RecipeDatabase(getApplicationContext());
			db.beginTransaction();
			Integer[] ids = adapter.getCheckedIdObjects();
			// The cast assumes a RecipeOvenListAdapter, which every adapter this class builds is.
			Integer[] isOvens = ((RecipeOvenListAdapter) adapter).getSelectedIsOven();
			
			for (int position = 0; position < ids.length; position++) {
				Integer id = ids[position];
				int isOven = isOvens[position];
				removedFavorites++;
				// Mirrors the add path: flag 1 removes an oven favorite, anything else removes a
				// regular one.
				if (isOven == 1) {
					db.removeOvenFavorite(id);
				} else {
					db.removeFavorite(id.intValue());
				}
			}
			
			db.commitTransaction();
			db.close();
	
			if (removedFavorites > 0) {
				ToastHelper.makeToast(
						this,
						ApplianceStrings.getStringForCount(
								getApplicationContext(), removedFavorites,
								R.string.favorite_del_confirm,
								R.string.favorite_dels_confirm,
								new Integer(removedFavorites)),
								Toast.LENGTH_SHORT).show();
			}
		}
		// Runs even with a null adapter and always returns to favorites mode, so a delete made
		// during a search leaves the search results.
		showLoadingDialog();
	}

	
	/**
	 * Attached to every adapter built here, so that selection count changes reach this activity.
	 */
	private SelectionCountListener adapterListener = new FavoriteSelectionListener(this);

	/**
	 * Detaches the adapter before closing both mode cursors, so the list stops reading them first.
	 */
	protected void onDestroy() {
		super.onDestroy();
		
		listView.setAdapter(null);
		adapter = null;
		
		if(searchCursor!= null){
			searchCursor.close();
		}
		if (favoriteCursor != null) {
			favoriteCursor.close();
		}

	};

	}
