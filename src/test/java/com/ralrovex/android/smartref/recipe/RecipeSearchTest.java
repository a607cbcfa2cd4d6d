/*
 * Checks name search on the recipe home's search screen, on a category menu, on a category list
 * and on favourites, then adding and deleting favourites by check box. type, enter and click act
 * on a screen's views and then idle the looper 50 ms, so the screen's response is in place. count
 * and rows read the result line and the list size.
 */
package com.ralrovex.android.smartref.recipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Search by name from every screen that has the box, and the favourites built from the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RecipeSearchTest {

	private static String count(Activity a) {
		return ((TextView) a.findViewById(R.id.count)).getText().toString();
	}

	private static int rows(Activity a) {
		return ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount();
	}

	/**
	 * Sets the search box text. On the menu and favourites the text alone filters the list; the
	 * search screen and the category lists also get enter.
	 */
	private static void type(Activity a, String text) {
		((EditText) a.findViewById(R.id.Ac_SearchEdit)).setText(text);
		RecipeFlow.idle();
	}

	private static void enter(Activity a) {
		// Only an ACTION_DOWN Enter is sent, and the screens act on it.
		a.findViewById(R.id.Ac_SearchEdit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		RecipeFlow.idle();
	}

	/** Checks row `position` with its check box. */
	private static void check(Activity a, int position) {
		ListView list = a.findViewById(R.id.listview);
		RecipeFlow.layout(list);
		// getChildAt(position) uses the position as a child index, which is correct while the list
		// is laid out from the top.
		list.getChildAt(position).findViewById(R.id.item_check1).performClick();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		RecipeFlow.idle();
	}

	/** Job 3: the search screen of the recipe home finds oven and other recipes by name; a tap opens each detail. */
	@Test
	public void searchScreenFindsBothKindsAndOpensTheirDetail() {
		RecipeMain main = RecipeFlow.recipeMain();
		RoboMenu options = new RoboMenu(main);
		main.onCreateOptionsMenu(options);
		main.onOptionsItemSelected(options.findMenuItem(main.getString(R.string.search)));
		Activity search = RecipeFlow.next(main);

		type(search, "chicken");
		enter(search);
		// Lower-case "chicken" matches both Roast Chicken, an oven recipe, and Chicken Fried Rice.
		// The oven recipe is row 0 and opens OvenRecipeDetailActivity.
		assertEquals("2 recipe were found.", count(search));
		OvenRecipeDetailActivity oven = (OvenRecipeDetailActivity) RecipeFlow.tapRow(search, R.id.listview, 0);
		assertEquals("Roast Chicken", ((TextView) oven.findViewById(R.id.recipe_title)).getText().toString());
		RecipeDetailActivity recipe = (RecipeDetailActivity) RecipeFlow.tapRow(search, R.id.listview, 1);
		assertEquals("Chicken Fried Rice", ((TextView) recipe.findViewById(R.id.recipe_title)).getText().toString());

		// Nothing typed, or a name no recipe has: no matching results.
		type(search, "  ");
		enter(search);
		assertEquals(main.getString(R.string.no_matching_results), count(search));
		// A name containing a per-cent sign also finds nothing.
		type(search, "50%");
		enter(search);
		assertEquals(main.getString(R.string.no_matching_results), count(search));
	}

	/** Job 3: the boxes of a category menu, a category list and favourites search all recipes; clearing brings the list back. */
	@Test
	public void menusListsAndFavouritesSearchAllRecipes() {
		RecipeMain main = RecipeFlow.recipeMain();
		main.onClickCourse(null);
		RecipeMenu menu = (RecipeMenu) RecipeFlow.next(main);
		type(menu, "Pasta");
		// Typing alone filters the menu: "Pasta" finds one recipe, Tomato Pasta, which row 0 now
		// opens.
		assertEquals("1 recipe were found.", count(menu));
		assertEquals("Tomato Pasta", ((TextView) RecipeFlow.tapRow(menu, R.id.listview, 0).findViewById(R.id.recipe_title)).getText().toString());
		type(menu, "");
		// Clearing the box brings back the menu's own rows, one per item.
		assertEquals(menu.items.length, rows(menu));

		// Row 5 of the course menu lists one recipe.
		Activity soups = RecipeFlow.tapRow(menu, R.id.listview, 5);
		assertEquals(1, rows(soups));
		// "Salmon" is found from this list as well, since the box searches all recipes, not only
		// this list's.
		type(soups, "Salmon");
		enter(soups);
		assertEquals("1 recipe were found.", count(soups));
		type(soups, " ");
		enter(soups);
		// A blank search restores the list's single row.
		assertEquals(1, rows(soups));

		Activity favourites = RecipeFlow.tapRow(menu, R.id.listview, 0);
		// There are no favourites yet, yet typing "e" still finds 10 recipes, beyond the empty
		// list.
		assertEquals(0, rows(favourites));
		type(favourites, "e");
		assertEquals("10 recipe were found.", count(favourites));
	}

	/** Job 4: checked recipes of a list and of a search go to favourites; favourites deletes its checked ones. */
	@Test
	public void checkedRecipesBecomeFavouritesAndAreDeleted() {
		RecipeMain main = RecipeFlow.recipeMain();
		main.onClickCourse(null);
		RecipeMenu menu = (RecipeMenu) RecipeFlow.next(main);
		// Row 3 of the course menu is Main Dish.
		Activity mains = RecipeFlow.tapRow(menu, R.id.listview, 3);
		assertEquals("Main Dish", count(mains));
		check(mains, 0);
		check(mains, 2);
		// The add bar shows once a row is checked; adding two rows gives the plural toast with 2.
		assertEquals(View.VISIBLE, mains.findViewById(R.id.BtnAddFavorite_layout).getVisibility());
		click(mains, R.id.BtnAddFavorite_layout);
		assertEquals(main.getString(R.string.favorite_adds_confirm, 2), RecipeFlow.toast());

		type(menu, "Apple");
		// After filtering, row 0 is the one match for "Apple"; adding one recipe gives the
		// singular toast.
		check(menu, 0);
		click(menu, R.id.BtnAddFavorite_layout);
		assertEquals(main.getString(R.string.favorite_add_confirm, 1), RecipeFlow.toast());

		type(menu, "");
		Activity favourites = RecipeFlow.tapRow(menu, R.id.listview, 0);
		// Two favourites come from Main Dish and one from the search.
		assertEquals(3, rows(favourites));
		check(favourites, 0); // the oven recipe comes first
		check(favourites, 1);
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.BtnDeleteFavorite_layout).getVisibility());
		assertEquals(View.GONE, favourites.findViewById(R.id.BtnAddFavorite_layout).getVisibility());
		// Deletes the two checked favourites, leaving one.
		click(favourites, R.id.BtnDeleteFavorite_layout);
		assertEquals(main.getString(R.string.favorite_dels_confirm, 2), RecipeFlow.toast());
		assertEquals(1, rows(favourites));
		// Nothing checked: Delete changes nothing and says nothing.
		ShadowToast.reset();
		click(favourites, R.id.BtnDeleteFavorite_layout);
		// Toasts were reset just above, so null shows that this Delete added none.
		assertEquals(null, RecipeFlow.toast());
		assertEquals(1, rows(favourites));
	}
}
