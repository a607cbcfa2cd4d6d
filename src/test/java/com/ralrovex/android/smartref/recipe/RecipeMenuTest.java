/*
 * Checks the recipe home's five category buttons, its stored-food button and its search option,
 * then every row of every category menu. The buttons only start intents. The tests read those
 * intents back newest first, with getNextStartedActivity or RecipeFlow.next, so the expected type
 * counts down from 5 (Oven) to 1 (Ingredient).
 */
package com.ralrovex.android.smartref.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

/** Recipe home, its category menus and the recipe lists of every category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RecipeMenuTest {

	/** Job 1: the splash gives way to the buttons; each opens its menu, stored food and search their screens. */
	@Test
	public void recipeHomeOpensEveryMenu() {
		RecipeMain main = RecipeFlow.recipeMain();
		// After recipeMain's two-second idle, the intro view is gone and the main buttons show.
		assertEquals(View.GONE, main.findViewById(R.id.intro).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main).getVisibility());

		main.onClickIngreient(null);
		main.onClickCourse(null);
		main.onClickCuisine(null);
		main.onClickTime(null);
		main.onClickOven(null);
		for (int type = 5; type >= 1; type--) { // the latest started first
			Intent menu = shadowOf(main).getNextStartedActivity();
			assertEquals(RecipeMenu.class.getName(), menu.getComponent().getClassName());
			// Each call takes the newest intent, so the click order above fixes the type expected
			// at each step: Oven 5, Time 4, Cuisine 3, Course 2, Ingredient 1.
			assertEquals(type, menu.getIntExtra("type", 0));
		}
		main.onClickStoredFood(null);
		assertEquals(RecipeStoredFoodSub.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		RoboMenu options = new RoboMenu(main);
		main.onCreateOptionsMenu(options);
		// The search item is found by its title string.
		main.onOptionsItemSelected(options.findMenuItem(main.getString(R.string.search)));
		assertEquals(SearchRecipeActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 2: row 0 of each menu opens favourites; every other row lists at least one recipe of its category. */
	@Test
	public void everyCategoryListsItsRecipes() {
		RecipeMain main = RecipeFlow.recipeMain();
		// Indexed by type minus 1: type 1 lists with IngredientActivity and type 5 with
		// OvenActivity.
		Class<?>[] screens = { IngredientActivity.class, CourseActivity.class, CuisineActivity.class,
				TimeActivity.class, OvenActivity.class };
		main.onClickIngreient(null);
		main.onClickCourse(null);
		main.onClickCuisine(null);
		main.onClickTime(null);
		main.onClickOven(null);
		for (int type = 5; type >= 1; type--) { // the latest started first
			RecipeMenu menu = (RecipeMenu) RecipeFlow.next(main);
			assertEquals(FavoriteActivity.class, RecipeFlow.tapRow(menu, R.id.listview, 0).getClass());
			// Rows start at 1 because row 0 is favourites. Each tapRow returns the screen that row
			// started, and its count line shows the row's label from items.
			for (int row = 1; row < menu.items.length; row++) {
				Activity list = RecipeFlow.tapRow(menu, R.id.listview, row);
				assertEquals(screens[type - 1], list.getClass());
				assertEquals(menu.items[row], ((TextView) list.findViewById(R.id.count)).getText().toString());
				assertTrue(menu.items[row], ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() > 0);
			}
		}
	}
}
