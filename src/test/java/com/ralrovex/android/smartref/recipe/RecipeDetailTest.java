/*
 * Checks the recipe and oven recipe detail screens, the ingredient screens that feed the shopping
 * list, recipe search by stored food, and the home button, all reached by RecipeFlow taps from the
 * demo recipe home. setUp starts the test server because detail pictures load from it, and
 * waitForPicture polls until a picture arrives. open picks a category menu and taps through two
 * list rows. store writes foods into the fridge through FoodDatabase, so the ingredient and
 * stored-food screens have something to match. tearDown restores the static RefConfig.ledModel
 * that the home test changes.
 */
package com.ralrovex.android.smartref.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.grocery.Grocery;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The detail screens with their pictures, ingredients to the shopping list, recipes from stored food, and home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RecipeDetailTest {

	@Before
	public void setUp() throws Exception {
		// The returned server is not kept; it only needs to be running so the pictures can load.
		standin.Server.start(); // the picture host
	}

	@After
	public void tearDown() {
		// ledModel is static and homeGoesToTheRightHome sets it true. Resetting it after every
		// test keeps later tests on the SmartRefHome path, even when that test fails.
		RefConfig.ledModel = false;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Menu `type` of the recipe home, its row `category`, then the recipe at `row`. */
	private static Activity open(RecipeMain main, int type, int category, int row) {
		// Only type 2 opens the course menu; every other value, such as 5, opens the oven menu.
		// Example: open(main, 5, 1, 0) taps Baking in the oven menu and then its first recipe,
		// Baked Salmon.
		if (type == 2) {
			main.onClickCourse(null);
		} else {
			main.onClickOven(null);
		}
		Activity menu = RecipeFlow.next(main);
		return RecipeFlow.tapRow(RecipeFlow.tapRow(menu, R.id.listview, category), R.id.listview, row);
	}

	private static void waitForPicture(Activity a) {
		ImageView picture = a.findViewById(R.id.recipe_image);
		// The picture arrives asynchronously. Until then the view can hold another drawable, or a
		// BitmapDrawable with no bitmap, so both conditions are checked.
		RecipeFlow.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
	}

	/** Puts these foods in the (demo) fridge, as the food manager would. */
	private static void store(Activity a, String... names) {
		FoodDatabase db = new FoodDatabase(a.getApplicationContext());
		for (String name : names) {
			// Looks the food up by name; assertTrue fails with that name when the name has no row.
			// Column 0 of that row is then inserted as a fridge entry.
			Cursor food = db.queryFoodByName(name);
			assertTrue(name, food.moveToFirst());
			db.insertRefFood(food.getInt(0), 0);
			// Each cursor is closed inside the loop, and the database after it.
			food.close();
		}
		db.close();
	}

	/** Job 5: a recipe's texts and picture; favourite on, off; its ingredients. */
	@Test
	public void recipeDetailShowsTextsPictureAndTogglesFavourite() {
		RecipeMain main = RecipeFlow.recipeMain();
		Activity detail = open(main, 2, 2, 0); // Course, Breakfast, Cheese Omelet
		assertEquals("Cheese Omelet", text(detail, R.id.recipe_title));
		assertEquals("French", text(detail, R.id.recipe_cuisine_data));
		assertEquals("Breakfast", text(detail, R.id.recipe_course_data));
		assertEquals("5min", text(detail, R.id.recipe_pre_time_data));
		assertEquals("Egg, Cheese", text(detail, R.id.major));
		assertEquals("Butter, Milk", text(detail, R.id.minor));
		waitForPicture(detail);

		View favourite = detail.findViewById(R.id.btn_favorite);
		// The first click selects the button, and its toast carries the count 1; the second click
		// deselects it with the delete toast.
		favourite.performClick();
		assertTrue(favourite.isSelected());
		assertEquals(main.getString(R.string.favorite_add_confirm_detail, 1), RecipeFlow.toast());
		favourite.performClick();
		assertFalse(favourite.isSelected());
		assertEquals(main.getString(R.string.favorite_del_from_detail, 1), RecipeFlow.toast());

		((RecipeDetailActivity) detail).onClickIngredientCheck(null);
		assertEquals(RecipeIngredientActivity.class, RecipeFlow.next(detail).getClass());
	}

	/** Job 6: an oven recipe's texts, steps, picture, enlarged picture, favourite and ingredients; no Recipe_Data, no send bar. */
	@Test
	public void ovenRecipeDetailShowsStepsPictureAndFavourite() {
		RecipeMain main = RecipeFlow.recipeMain();
		OvenRecipeDetailActivity detail = (OvenRecipeDetailActivity) open(main, 5, 1, 0); // Baking: Baked Salmon
		assertEquals("Baked Salmon", text(detail, R.id.recipe_title));
		assertEquals("Baking", text(detail, R.id.recipe_cuisine_data));
		assertEquals("2", text(detail, R.id.recipe_savings_data));
		assertEquals("20min", text(detail, R.id.recipe_time_data));
		assertEquals("1. Preheat the oven.\n2. Lay the salmon on a tray with lemon and butter.\n3. Bake until it flakes.",
				text(detail, R.id.recipe_description));
		// Baked Salmon has Recipe_Data, so its send bar shows; the Steaming recipe opened at the
		// end has none and hides the bar.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.BottomButtonLayout).getVisibility());
		waitForPicture(detail);

		detail.findViewById(R.id.recipe_middle_btn).performClick();
		// The enlarged picture is a RecipeImageDialog, and its own button closes it.
		Dialog enlarged = ShadowDialog.getLatestDialog();
		assertTrue(enlarged instanceof RecipeImageDialog && enlarged.isShowing());
		enlarged.findViewById(R.id.recipe_image_btn).performClick();
		assertFalse(enlarged.isShowing());

		detail.findViewById(R.id.btn_favorite).performClick();
		assertTrue(detail.findViewById(R.id.btn_favorite).isSelected());
		// After favouriting, row 0 of the oven menu (favourites) lists exactly this one recipe.
		main.onClickOven(null);
		Activity favourites = RecipeFlow.tapRow(RecipeFlow.next(main), R.id.listview, 0);
		assertEquals(1, ((android.widget.ListView) favourites.findViewById(R.id.listview)).getAdapter().getCount());

		detail.onClickIngredientCheck(null);
		// Oven recipes open RecipeOvenIngredientActivity instead of RecipeIngredientActivity.
		assertEquals(RecipeOvenIngredientActivity.class, RecipeFlow.next(detail).getClass());

		Activity steamed = open(main, 5, 4, 0); // Steaming: no Recipe_Data
		assertEquals(View.GONE, steamed.findViewById(R.id.BottomButtonLayout).getVisibility());
	}

	/** Job 8: ingredients not in the fridge first; the checked ones go to the shopping list; the dialog opens it. */
	@Test
	public void ingredientsGoToTheShoppingList() {
		RecipeMain main = RecipeFlow.recipeMain();
		// Only Egg is stored, so of the omelet's four ingredients only Egg counts as in the
		// fridge.
		store(main, "Egg");
		RecipeDetailActivity detail = (RecipeDetailActivity) open(main, 2, 2, 0); // Cheese Omelet
		detail.onClickIngredientCheck(null);
		RecipeIngredientActivity ingredients = (RecipeIngredientActivity) RecipeFlow.next(detail);
		List<String> names = new ArrayList<>();
		// Column 3 holds the ingredient name and column 4 the in-fridge flag. The expected order
		// puts the three missing ones (0) before Egg (1).
		for (ingredients.cursor.moveToFirst(); !ingredients.cursor.isAfterLast(); ingredients.cursor.moveToNext()) {
			names.add(ingredients.cursor.getString(3) + ":" + ingredients.cursor.getInt(4));
		}
		assertEquals("[Butter:0, Cheese:0, Milk:0, Egg:1]", names.toString());

		// Nothing checked: nothing happens.
		ingredients.onClickIngredientCheck(null);
		// No dialog has been shown in this test yet, so null proves that none opened.
		assertEquals(null, ShadowDialog.getLatestDialog());

		ingredients.onClickSelectAll(null);
		ingredients.onClickIngredientCheck(null);
		// After Select All the confirm dialog appears, and the shopping list already holds all
		// four ingredients, Egg included, before OK is pressed. OK then opens Grocery.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotNull(confirm);
		FoodDatabase db = new FoodDatabase(main.getApplicationContext());
		Cursor shopping = db.queryShoppingList();
		assertEquals(4, shopping.getCount());
		shopping.close();
		db.close();
		confirm.findViewById(R.id.button_ok).performClick();
		assertEquals(Grocery.class.getName(), shadowOf(ingredients).getNextStartedActivity().getComponent().getClassName());

		// Roast Chicken is row 0 of oven category 2. None of its ingredients are stored, so all
		// four show 0.
		OvenRecipeDetailActivity roast = (OvenRecipeDetailActivity) open(main, 5, 2, 0); // Roast Chicken
		roast.onClickIngredientCheck(null);
		RecipeOvenIngredientActivity oven = (RecipeOvenIngredientActivity) RecipeFlow.next(roast);
		names.clear();
		for (oven.cursor.moveToFirst(); !oven.cursor.isAfterLast(); oven.cursor.moveToNext()) {
			names.add(oven.cursor.getString(3) + ":" + oven.cursor.getInt(4));
		}
		assertEquals("[Chicken:0, Potato:0, Garlic:0, Onion:0]", names.toString());
	}

	/** Job 9: up to five stored foods picked (a second tap of a picked one is ignored; a slot tap empties it), then their recipes. */
	@Test
	public void recipesFromStoredFood() {
		RecipeMain main = RecipeFlow.recipeMain();
		// The three stored foods share the list's first row as item1 to item3, with Egg first.
		store(main, "Egg", "Rice", "Milk");
		main.onClickStoredFood(null);
		RecipeStoredFoodSub sub = (RecipeStoredFoodSub) RecipeFlow.next(main);
		android.widget.ListView foods = sub.findViewById(R.id.listview_food);
		// Rows exist as views only after layout.
		RecipeFlow.layout(foods);
		View row = foods.getChildAt(0);
		assertEquals("Egg", ((TextView) row.findViewById(R.id.item_name1)).getText().toString());
		// Nothing picked: no search.
		sub.onClickShowRecipes(null);
		// With nothing picked, the button starts no screen.
		assertEquals(null, shadowOf(sub).getNextStartedActivity());
		for (int i = 1; i <= 3; i++) {
			row.findViewById(itemId(i)).performClick();
		}
		// Tapping Egg again does not pick it twice, so three foods stay picked.
		row.findViewById(itemId(1)).performClick();
		assertEquals(3, sub.selectedFoods.size());
		int milk = 0;
		// Finds Milk's index in selectedFoods instead of assuming it. That index selects its slot
		// in recipeBackgroundIds, and tapping the slot empties it.
		while (!"Milk".equals(((com.ralrovex.android.fusion.food.RefFoodEntry) sub.selectedFoods.get(milk)).getFoodName())) {
			milk++;
		}
		sub.findViewById(sub.recipeBackgroundIds[milk]).performClick();
		assertEquals(2, sub.selectedFoods.size());
		sub.onClickShowRecipes(null);
		Activity recipes = RecipeFlow.next(sub);
		assertEquals(SearchRecipeByFood.class, recipes.getClass());
		// With Egg and Rice left, one recipe is listed and the count line names Egg.
		assertEquals(1, ((android.widget.ListView) recipes.findViewById(R.id.listview)).getAdapter().getCount());
		assertTrue(text(recipes, R.id.count), text(recipes, R.id.count).contains("Egg"));
	}

	private static int itemId(int i) {
		// Maps 1 and 2 to item1 and item2; any other value gives item3.
		return i == 1 ? R.id.item1 : i == 2 ? R.id.item2 : R.id.item3;
	}

	/** Job 10: home from a recipe screen is SmartRefHome, or HomeLED for the models that keep a cache. */
	@Test
	public void homeGoesToTheRightHome() {
		RecipeMain main = RecipeFlow.recipeMain();
		main.onClickCourse(null);
		Activity menu = RecipeFlow.next(main);
		((RecipeBaseActivity) menu).onClickHome(null);
		assertEquals(SmartRefHome.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		RefConfig.ledModel = true;
		((RecipeBaseActivity) menu).onClickHome(null);
		assertEquals(HomeLED.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
