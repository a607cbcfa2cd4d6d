/*
 * Shows a category list for one recipe menu type, plus a keyword search whose results can be
 * checked and then saved to or removed from favorites. onCreate picks the category strings from
 * the "type" extra (1 ingredient, 2 course, 3 cuisine, 4 prep time, 5 smart oven), and
 * showLoadingDialog puts them in the list. search swaps in a RecipeOvenListAdapter over
 * RecipeDatabase results, and showLoadingDialog switches back; the searching flag records which
 * view is on screen. The bottom buttons act on adapter, which is assigned in search.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.recipe.adapter.RecipeOvenListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

public class RecipeMenu extends RecipeBaseActivity {

	private ListView listView = null;
	boolean searching = false;
	protected RecipeOvenListAdapter adapter = null;
	private EditText searchEdit;
	protected String title;
	RelativeLayout bottomButtonLayout;
	Button selectAllButton, addFavoriteButton, deleteFavoriteButton;
	Context context = this;
	/**
	 * Stays null for a type outside 1 to 5.
	 */
	String[] items = null;
	int menuType;
	AdapterView.OnItemClickListener itemClickListener = new RecipeMenuItemClickListener(
			this);
	private SelectionCountListener selectionListener = new RecipeMenuSelectionListener(
			this);

	/**
	 * The trimmed text is queried. The count line shows no_matching_results for zero hits or text
	 * such as "4 recipe were found.", and a new adapter replaces whatever the list showed.
	 */
	void search(String text) {
		searching = true;
		RecipeDatabase recipeDatabase = new RecipeDatabase(
				getApplicationContext());
		Cursor cursor = recipeDatabase.searchByKeyword(text.trim());
		String resultCount = String.valueOf(cursor.getCount());
		if (cursor.getCount() == 0) {
			((TextView) this.findViewById(R.id.count))
					.setText(R.string.no_matching_results);
		} else {
			((TextView) this.findViewById(R.id.count))
					.setText(resultCount + " recipe were found.");
		}
		adapter = new RecipeOvenListAdapter(getApplicationContext(), cursor);
		adapter.setCountListener(selectionListener);
		listView.setAdapter(adapter);
		recipeDatabase.close();
	}

	/**
	 * Restores the category view: it clears searching, shows the title in the count line and
	 * reloads items. It also assigns listView, which onCreate needs before it adds the click
	 * listener.
	 */
	protected final void showLoadingDialog() {
		searching = false;
		((TextView) this.findViewById(R.id.count)).setText(title);
		listView = (ListView) this.findViewById(R.id.listview);
		listView.setAdapter(new ArrayAdapter(this, R.layout.recipe_left_list,
				R.id.name, items));
		listView.setTextFilterEnabled(true);
	}

	/**
	 * The bottom controls are hidden before the null check, so they disappear even when there is
	 * nothing to save.
	 */
	public void onClickAddFavorite(View v) {

		bottomButtonLayout.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.GONE);
		addFavoriteButton.setVisibility(View.GONE);
		deleteFavoriteButton.setVisibility(View.GONE);
		if (adapter == null) {
			return;
		}

		RecipeDatabase recipeDatabase = new RecipeDatabase(
				getApplicationContext());
		recipeDatabase.beginTransaction();

		// getSelectedIsOven is read as parallel to the checked ids: entry i marks whether ids[i]
		// is an oven recipe, which goes to addOvenFavorite when the entry is 1 and to addFavorite
		// otherwise.
		Integer[] ids = adapter.getCheckedIdObjects();
		int numToAdd = 0;
		if (adapter instanceof RecipeOvenListAdapter) {
			Integer[] isOvenIds = adapter.getSelectedIsOven();
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				int isOven = isOvenIds[i];
				numToAdd++;
				if (isOven == 1) {
					recipeDatabase.addOvenFavorite(id);
				} else {
					recipeDatabase.addFavorite(id);
				}
			}
		} else {
			for (int i : ids) {
				numToAdd++;
				recipeDatabase.addFavorite(i);
			}
		}
		// All additions share one transaction, committed before the database is closed.
		recipeDatabase.commitTransaction();
		recipeDatabase.close();

		// numToAdd equals the number of checked ids, so no toast appears when none are checked;
		// the checks are cleared afterwards in either case.
		if (numToAdd > 0) {
			String message = ApplianceStrings.getStringForCount(
					getApplicationContext(), numToAdd,
					R.string.favorite_add_confirm,
					R.string.favorite_adds_confirm, numToAdd);
			ToastHelper.makeToast(this, message, Toast.LENGTH_SHORT).show();
		}
		adapter.clearChecked();
	}

	public void onClickDelete(View v) {
		bottomButtonLayout.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.GONE);
		addFavoriteButton.setVisibility(View.GONE);
		deleteFavoriteButton.setVisibility(View.GONE);
		if (adapter == null) {
			return;
		}
		RecipeDatabase recipeDatabase = new RecipeDatabase(
				getApplicationContext());

		// Deletes run one by one without a transaction, and the checks stay as they were.
		Integer[] ids = adapter.getCheckedIdObjects();

		int numToDelete = 0;
		for (int i : ids) {
			numToDelete++;
			recipeDatabase.removeFavorite(i);
		}
		recipeDatabase.close();
		if (numToDelete > 0) {
			String message = ApplianceStrings.getStringForCount(
					getApplicationContext(), numToDelete,
					R.string.favorite_del_confirm,
					R.string.favorite_dels_confirm, numToDelete);
			ToastHelper.makeToast(this, message, Toast.LENGTH_SHORT).show();
		}

	}

	public void onClickSearch(View v) {
		String searchText = ((TextView) RecipeMenu.this
				.findViewById(R.id.Ac_SearchEdit)).getText().toString();
		// Blank input is ignored, e.g. "   " has length 3 but trims to 0. The keyboard is hidden
		// before the search runs.
		if (searchText.length() != 0 && searchText.trim().length() != 0) {

			InputMethodManager imm = (InputMethodManager) getBaseContext()
					.getSystemService("input_method");
			imm.hideSoftInputFromWindow(
					RecipeMenu.this.findViewById(R.id.Ac_SearchEdit)
							.getWindowToken(), 0);
			search(searchText);
		}
	}

	/**
	 * Same all-or-none toggle as the ingredient screen: when every row is checked it clears them
	 * and hides the bottom layout, and anything less checks every row.
	 */
	public void onClickSelectClearAll(View v) {
		if (adapter == null) {
			return;
		}
		int optionsNumberToAdd = adapter.cursorCount();
		int numToAdd = adapter.getCheckedIdObjects().length;

		if (optionsNumberToAdd == numToAdd) {
			adapter.clearChecked();
			bottomButtonLayout.setVisibility(View.GONE);
		} else {
			adapter.checkAll();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_menu);

		bottomButtonLayout = (RelativeLayout) this
				.findViewById(R.id.BottomButtonLayout);
		selectAllButton = (Button) this.findViewById(R.id.button_select_all);
		addFavoriteButton = (Button) this
				.findViewById(R.id.BtnAddFavorite_layout);
		deleteFavoriteButton = (Button) this
				.findViewById(R.id.BtnDeleteFavorite_layout);
		Intent intent = getIntent();
		menuType = intent.getIntExtra("type", 0);
		title = intent.getStringExtra("title");
		switch (menuType) {
		case 1:
			items = getResources().getStringArray(R.array.Ingrediant);
			break;

		case 2:
			items = getResources().getStringArray(R.array.Course);
			break;

		case 3:
			items = getResources().getStringArray(R.array.Cuisine);
			break;

		case 4:
			items = getResources().getStringArray(R.array.PrepTime);
			break;

		case 5:
			items = getResources().getStringArray(R.array.SmartOven);
			break;

		default:
			break;
		}
		// Must run before setOnItemClickListener, since it is where listView is assigned.
		showLoadingDialog();
		listView.setOnItemClickListener(itemClickListener);
		searchEdit = (EditText) this.findViewById(R.id.Ac_SearchEdit);
		searchEdit
				.setOnKeyListener(new RecipeMenuSearchKeyListener(RecipeMenu.this));
		searchEdit.addTextChangedListener(new RecipeMenuSearchTextWatcher(
				RecipeMenu.this));

	}
}
