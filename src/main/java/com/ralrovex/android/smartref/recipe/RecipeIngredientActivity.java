/*
 * Lists a recipe's ingredients with checkboxes and adds the checked ones to the shopping list in
 * FoodDatabase. onResume rebuilds the list each time. It reads the names from RecipeDatabase,
 * matches each one by name in the food table, and writes rows into a MatrixCursor: first foods not
 * in the refrigerator and unknown names, then foods already in it. Unknown names get ids from
 * 10000 up and are kept in missingNames. onClickIngredientCheck uses missingNames to create such a
 * food before listing it, and onClickSelectAll toggles between all rows checked and none.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.fusion.dialog.GroceryConfirmDialog;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.smartref.recipe.adapter.IngredientListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

public class RecipeIngredientActivity extends RecipeBaseActivity {
	private int recipeId;

	protected IngredientListAdapter adapter = null;
	protected Cursor cursor = null;
	protected ListView listView = null;
	/**
	 * Names with no food-table match, indexed by list id minus 10000. The array is sized to the
	 * ingredient count, but only as many slots as there were unmatched names are filled.
	 */
	private String[] missingNames = null;

	private View.OnClickListener itemClickListener = new RecipeIngredientCheckClickListener(
			RecipeIngredientActivity.this);
	private SelectionCountListener changeListener = new RecipeIngredientSelectionListener(
			RecipeIngredientActivity.this);

	/**
	 * All inserts run in one FoodDatabase transaction ended with endTransaction(true). Ids below
	 * 10000 are real food ids. For example, id 10002 looks up missingNames[2]: if that name now
	 * exists, its _id is reused; otherwise the food is inserted and the new row id is listed.
	 */
	public void onClickIngredientCheck(View view) {
		if (adapter != null) {
			Integer[] ids = adapter.getCheckedIdObjects();
			int numToAdd = ids.length;
			if (numToAdd != 0) {
				FoodDatabase foodDatabase = new FoodDatabase(getBaseContext());
				foodDatabase.beginTransaction();
				for (int id : ids) {
					if (id < 10000) {
						foodDatabase.insertShoppingItem(id);
					} else {
						// Ids from 10000 up stand for ingredients not yet in the food table
						if (missingNames.length != 0) {
							// The food is inserted only when the name is still absent from the food
							// table; otherwise the match goes on the shopping list.
							cursor = foodDatabase.queryFoodByName(missingNames[id - 10000]);
							if (cursor.getCount() == 0) {
								long newId = foodDatabase
										.insertFood(missingNames[id - 10000]);
								foodDatabase.insertShoppingItem((int) newId);
							} else {
								cursor.moveToFirst();
								foodDatabase.insertShoppingItem(cursor.getInt(cursor.getColumnIndex("_id")));
							}
							cursor.close();
						}
					}
				}
				foodDatabase.endTransaction(true);
				foodDatabase.close();

				// Checks are cleared once the items are stored; numToAdd still holds the count for
				// the message.
				adapter.clearChecked();
				
				// numToAdd counts every checked id and picks between singular and plural text,
				// e.g. 1 gives the single-item string and 3 the plural one.
				String message = ApplianceStrings
						.getStringForCount(getBaseContext(), numToAdd,
								R.string.confirm_after_add_to_shopping_list_item,
								R.string.confirm_after_add_to_shopping_list_items,
								numToAdd);
				GroceryConfirmDialog dialog = new GroceryConfirmDialog(this);
				dialog.setCallback(new RecipeIngredientGroceryListener(RecipeIngredientActivity.this));
				dialog.show();
				dialog.setMessage(message);
			}
		}
	}

	/**
	 * When every row is checked (cursorCount equals the checked count), this clears all, restores
	 * the select_all label and hides the bottom buttons. Otherwise, e.g. with 3 of 5 checked, it
	 * checks all and relabels the button clear_all.
	 */
	public void onClickSelectAll(View view) {
		Button selectButton;
		if (adapter == null) {
			return;
		}
		int optionsNumberToAdd = adapter.cursorCount();
		int numToAdd = adapter.getCheckedIdObjects().length;
		selectButton = (Button) this.findViewById(R.id.select_all);

		if (optionsNumberToAdd == numToAdd) {
			adapter.clearChecked();
			selectButton.setText(R.string.select_all);
			findViewById(R.id.BottomButtonLayout).setVisibility(View.GONE);
		} else {
			adapter.checkAll();
			selectButton.setText(R.string.clear_all);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Same string id extra the detail screen sends; a missing or non-numeric value throws
		// NumberFormatException.
		recipeId = Integer.valueOf(intent.getStringExtra("id"));
		setContentView(R.layout.recipe_ingredient);

		listView = (ListView) this.findViewById(R.id.listview);
	}

	/**
	 * The list is built here rather than in onCreate, so it is recomputed, with fresh isInRef
	 * lookups, every time the screen resumes; earlier checks are discarded.
	 */
	@Override
	protected void onResume() {

		RecipeDatabase recipeDatabase = new RecipeDatabase(getBaseContext());
		Cursor ingredientsCursor = recipeDatabase.getIngredients(recipeId);
		String[] ingredientArray;
		String str;
		if (ingredientsCursor != null) {
			ingredientArray = new String[ingredientsCursor.getCount()];
			missingNames = new String[ingredientsCursor.getCount()];
			int index = 0;
			while (ingredientsCursor.moveToNext()) {
				str = ingredientsCursor
						.getString(ingredientsCursor.getColumnIndex("name"));
				ingredientArray[index++] = str;
			}
			ingredientsCursor.close();

			FoodDatabase foodDatabase = new FoodDatabase(getBaseContext());
			MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id",
					"category", "food_no", "name", "ref_in" });

			int categoryIndex, foodIndex, idIndex;
			String name;
			int id;
			Cursor tempCursor;
			int count = 0;
			// First the ingredients that are not in the refrigerator
			for (index = 0; index < ingredientArray.length; index++) {
				name = ingredientArray[index];
				if (name == null) {
					continue;
				}
				tempCursor = foodDatabase.queryFoodByName(name);
				if (tempCursor != null) {
					if (tempCursor.getCount() != 0) {
						tempCursor.moveToFirst();
						idIndex = tempCursor.getColumnIndex("_id");
						categoryIndex = tempCursor.getColumnIndex("category");
						foodIndex = tempCursor.getColumnIndex("food_no");
						id = tempCursor.getInt(idIndex);
						// Foods with _id 0 are skipped in both passes; a match already in the
						// refrigerator waits for the second pass.
						if (id != 0 && !foodDatabase.isInRef(id)) {
							matrixCursor.addRow(new Object[] {
									Integer.valueOf(id),
									Integer.valueOf(tempCursor
											.getInt(categoryIndex)),
									Integer.valueOf(tempCursor
											.getInt(foodIndex)), name,
									Integer.valueOf(0) });
						}
					} else {
						// Unmatched names get category 14 and food_no 0. With ingredients salt
						// (food 5, not stored), saffron (no match) and milk (food 8, stored), the
						// rows come out as 5, 10000, then 8.
						missingNames[count] = name;
						matrixCursor.addRow(new Object[] {
								Integer.valueOf(count + 10000),
								Integer.valueOf(14),
								Integer.valueOf(0),
								name, Integer.valueOf(0) });
						count++;
					}
					tempCursor.close();
				}
			}

			// Then the ingredients already in the refrigerator
			for (index = 0; index < ingredientArray.length; index++) {
				name = ingredientArray[index];
				if (name == null) {
					continue;
				}
				tempCursor = foodDatabase.queryFoodByName(name);
				if (tempCursor == null) {
					continue;
				}
				if (tempCursor.getCount() != 0) {
					tempCursor.moveToFirst();
					idIndex = tempCursor.getColumnIndex("_id");
					categoryIndex = tempCursor.getColumnIndex("category");
					foodIndex = tempCursor.getColumnIndex("food_no");
					id = tempCursor.getInt(idIndex);
					if (id == 0 || !foodDatabase.isInRef(id)) {
						tempCursor.close();
						continue;
					}
					matrixCursor.addRow(new Object[] { Integer.valueOf(id),
							Integer.valueOf(tempCursor.getInt(categoryIndex)),
							Integer.valueOf(tempCursor.getInt(foodIndex)),
							name, Integer.valueOf(1) });
				}
				tempCursor.close();
			}
			cursor = matrixCursor;
			Integer count2 = cursor.getCount();

			TextView countView = (TextView) this.findViewById(R.id.count);
			if (countView != null) {
				// The number counts every row from both passes.
				countView.setText("Select all " + count2.toString() + " items");
			}

			adapter = new IngredientListAdapter(getBaseContext(), cursor);
			adapter.setClickListeners(new View.OnClickListener[] { itemClickListener });
			adapter.enableCheckBoxes();
			// Checks are reset on every resume, and the count listener is attached only after that
			// reset.
			adapter.clearChecked();
			adapter.setCountListener(changeListener);
			listView.setAdapter(adapter);

			foodDatabase.close();
			recipeDatabase.close();
		}
		// super.onResume runs after the list is built, and also when the ingredient query returns
		// null, which leaves any earlier adapter in place.
		super.onResume();
	}
}
