/*
 * A demo-mode test of the shopping list. It opens the Grocery screen from the demo home, adds
 * three foods from the frequent list and ticks one row. It then checks that the tick survives a
 * new Grocery instance, that sending moves only the ticked food into the fridge database, and that
 * select-all plus delete empties the list. Screen steps go through the static FoodFlow helpers, so
 * demo mode is switched off after each test.
 */
package com.ralrovex.android.smartref.grocery;

import static com.ralrovex.android.smartref.foodmanager.FoodFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.foodmanager.FrequentList;
import com.ralrovex.android.smartref.us.mp2012.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GroceryTest {

	/**
	 * Demo mode is set through a static RefConfig call, so it is cleared here so that a following
	 * test does not begin in demo mode.
	 */
	@After
	public void leaveDemo() {
		RefConfig.setDemoMode(false);
	}

	/**
	 * Looks up the row view at position in listview_food through FoodFlow's item helper and reads
	 * its item_check1 box; the cast fails if that view is not a CompoundButton.
	 */
	private static boolean ticked(Grocery g, int position) {
		return ((CompoundButton) item((ListView) g.findViewById(R.id.listview_food), position)
				.findViewById(R.id.item_check1)).isChecked();
	}

	@Test
	public void shoppingListAddsKeepsChecksSendsCheckedToFridgeAndDeletes() {
		Activity home = demoHome();
		home.findViewById(R.id.Bt_ShoppingListAct).performClick();
		idle();
		// The Grocery screen is built from the intent that the home button started, so it gets
		// whatever extras the home screen put on it.
		ActivityController<Grocery> screen = Robolectric.buildActivity(Grocery.class,
				shadowOf(home).getNextStartedActivity()).setup();
		Grocery grocery = screen.get();
		// A null view is passed, so this handler must not use its argument.
		grocery.onClickAddNewFood(null);
		dialogTap(grocery.getString(R.string.frequently_used_food_item));
		Activity frequent = next(grocery);
		ListView picks = frequent.findViewById(R.id.listview_food);
		tap(picks, 0);
		tap(picks, 1);
		tap(picks, 2);
		((FrequentList) frequent).onClickOk(null);
		// Hands the FrequentList's outcome back to the grocery screen; until then the three picks
		// are not in its list.
		result(grocery, frequent, 1);
		// Pausing and resuming makes the screen show its list again with the added foods, which
		// the count then sees as three rows.
		screen.pause().resume();
		idle();
		assertEquals(3, count(grocery, R.id.listview_food));

		ListView list = grocery.findViewById(R.id.listview_food);
		tap(list, 1);
		// Destroying the screen and building a bare one with no intent shows that the tick on row
		// 1 is stored outside the activity and not only in its views.
		screen.pause().stop().destroy();
		grocery = Robolectric.buildActivity(Grocery.class).setup().get();
		idle();
		assertTrue(ticked(grocery, 1));
		assertFalse(ticked(grocery, 0));

		grocery.onClickSendToRefrigerator(null);
		FoodDatabase fdb = new FoodDatabase(grocery);
		// Only the ticked row is sent, so fridge location 1 holds exactly one food.
		assertEquals(1, fdb.countRefFoodInLoc(1));
		// The helper database handle is closed before the screen's own delete runs.
		fdb.close();

		grocery.onClickSelectClearAll(null);
		grocery.onClickDelete(null);
		assertEquals(0, count(grocery, R.id.listview_food));
	}
}
