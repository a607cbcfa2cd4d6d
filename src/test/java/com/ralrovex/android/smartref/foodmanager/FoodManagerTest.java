/*
 * Covers the food manager in demo mode on a 480×800 dp screen. Each test enters from the demo home
 * and goes through FoodFlow to a location list, an add screen, a detail or a search. It then
 * checks both the counters on screen and the rows FoodDatabase holds. Foods are seeded by direct
 * inserts rather than by tapping through adds, and screens started for a result are answered
 * explicitly with FoodFlow.result. Demo mode is static, so @After turns it off.
 */
package com.ralrovex.android.smartref.foodmanager;

import static com.ralrovex.android.smartref.foodmanager.FoodFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.adapter.FoodListAdapter;
import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.smartref.grocery.Grocery;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.sql.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import com.ralrovex.android.smartref.foodmanager.dialog.FoodGuideDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FoodManagerTest {

	/**
	 * Milliseconds in a day. The long literal keeps the product from overflowing int.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@After
	public void leaveDemo() {
		RefConfig.setDemoMode(false);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the demo home and taps the food manager's button; next() builds the FoodManagerMain it
	 * starts.
	 */
	private static FoodManagerMain main() {
		Activity home = demoHome();
		home.findViewById(R.id.Bt_MonitoringAct).performClick();
		return (FoodManagerMain) next(home);
	}

	/** The food manager's list of a location (1 fridge, 2 freezer, 3 unspecified), after stocking it. */
	private static FoodManagerSub sub(int loc) {
		FoodManagerMain main = main();
		if (loc == 1) {
			// The click handlers are called directly with a null view instead of by tapping.
			main.onClickRefrigerator(null);
		} else if (loc == 2) {
			main.onClickFreezer(null);
		} else {
			main.onClickUnspecified(null);
		}
		return (FoodManagerSub) next(main);
	}

	/**
	 * Opens and closes its own FoodDatabase on each call, so it reads what the app has written.
	 */
	private static int stored(Activity a, int loc) {
		FoodDatabase fdb = new FoodDatabase(a);
		int n = fdb.countRefFoodInLoc(loc);
		fdb.close();
		return n;
	}

	/** The fridge's end dates, in days, added up. */
	private static long endDays(Activity a) {
		FoodDatabase fdb = new FoodDatabase(a);
		Cursor c = fdb.queryRefFoodByLoc(1);
		long days = 0;
		while (c.moveToNext()) {
			// Each end date is cut to whole days by integer division and the days are added up.
			// Moving any one food a day later raises the total by exactly one, which the date
			// tests rely on.
			days += fdb.getRefFood(c.getInt(c.getColumnIndex("_id"))).getEndDate().getTime() / DAY;
		}
		c.close();
		fdb.close();
		return days;
	}

	@Test
	public void homeCountsFoodAddedFromFrequentListAndOpensLocation() {
		FoodManagerMain main = main();
		// The total counter shows three digits after a slash, and the overdue counter shows three
		// digits without one.
		assertEquals("/000", text(main, R.id.all_unspecified));

		main.onClickAddNewFood(null);
		dialogTap(main.getString(R.string.frequently_used_food_item));
		Activity frequent = next(main);
		ListView list = frequent.findViewById(R.id.listview_food);
		// Rows 0 and 1 are picked, and onClickOk sets the result that FoodFlow.result then hands
		// to main.
		tap(list, 0);
		tap(list, 1);
		((FrequentList) frequent).onClickOk(null);
		result(main, frequent, 1);
		// New foods are not overdue, so the overdue counter stays 000 while the total is 002.
		assertEquals("000", text(main, R.id.overdue_unspecified));
		assertEquals("/002", text(main, R.id.all_unspecified));
		assertEquals("/000", text(main, R.id.all_refrigerator));

		main.onClickUnspecified(null);
		// peek leaves the Intent in place, so next(main) can still build the list from it.
		Intent sub = shadowOf(main).peekNextStartedActivity();
		assertEquals(3, sub.getIntExtra("foodmanager.sub.intent.location", -1));
		assertEquals(2, count(next(main), R.id.listview_food));
	}

	@Test
	public void locationListPutsOverdueFirstInIconAndListModes() {
		FoodManagerMain main = main();
		FoodDatabase fdb = new FoodDatabase(main);
		fdb.insertRefFood(1, 1);
		long id = fdb.insertRefFood(2, 1);
		RefFoodEntry old = fdb.getRefFood((int) id);
		// The food inserted second gets an end date two days in the past. It is overdue and must
		// come first in the list.
		old.setStartDate(new Date(System.currentTimeMillis() - 10 * DAY));
		old.setEndDate(new Date(System.currentTimeMillis() - 2 * DAY));
		fdb.updateRefFood(old);
		fdb.close();
		main.onClickRefrigerator(null);
		FoodManagerSub sub = (FoodManagerSub) next(main);
		ListView list = sub.findViewById(R.id.listview_food);
		// The height check shows the list has been laid out. item() reads rows from the adapter,
		// so position 0 is the first in sort order.
		assertTrue("the list has room on screen", list.getHeight() > 0);
		assertEquals(old.getFoodId(), ((FoodItemTag) item(list, 0).getTag()).getFoodId());

		// Icon mode swaps in a FoodListAdapter, so the list is looked up again before the order is
		// checked.
		sub.onClickIconListMode(null);
		list = sub.findViewById(R.id.listview_food);
		assertTrue(list.getAdapter() instanceof FoodListAdapter);
		assertEquals(old.getFoodId(), ((FoodItemTag) item(list, 0).getTag()).getFoodId());

		// Back starts the main screen anew. Its counters show the one overdue food out of two.
		sub.onBackPressed();
		FoodManagerMain back = (FoodManagerMain) next(sub);
		assertEquals("001", text(back, R.id.overdue_refrigerator));
		assertEquals("/002", text(back, R.id.all_refrigerator));
	}

	@Test
	public void addFromCategoriesAtALocationAndKeywordAddRowCreatesUserFood() {
		FoodManagerSub sub = sub(1);
		sub.onClickAddNewFood(null);
		dialogTap(sub.getString(R.string.food_category));
		Activity categories = next(sub);
		// The third category (index 2) and its first food are picked. The result goes from the
		// food list to the categories and then to the location list, and the categories screen
		// closes itself once it has its result.
		tap((ListView) categories.findViewById(R.id.listview_food), 2);
		Activity foods = next(categories);
		tap((ListView) foods.findViewById(R.id.listview_food), 0);
		((CategorySubList) foods).onClickOk(null);
		result(categories, foods, 1);
		assertTrue(categories.isFinishing());
		result(sub, categories, 1);
		assertEquals(1, stored(sub, 1));

		sub.onClickAddNewFood(null);
		dialogTap(sub.getString(R.string.keypad));
		SearchKeyboardList search = (SearchKeyboardList) next(sub);
		// The keyword matches no known food, so the list holds an add row whose food id is -1; the
		// loop keeps the last such row.
		type(search, "Dragonfruit jam");
		search.onClickSearch(null);
		ListView list = search.findViewById(R.id.listview_food);
		int add = -1;
		for (int i = 0; i < count(search, R.id.listview_food); i++) {
			if (((FoodItemTag) item(list, i).getTag()).getFoodId() == -1) {
				add = i;
			}
		}
		tap(list, add);
		result(sub, search, 1);
		assertEquals(2, stored(sub, 1));
		FoodDatabase fdb = new FoodDatabase(sub);
		// The food typed by the user is now stored in the foods table, found by its exact name.
		Cursor c = fdb.queryFoodByName("Dragonfruit jam");
		assertTrue(c.moveToFirst());
		assertEquals(14, c.getInt(c.getColumnIndex("category")));
		c.close();
		fdb.close();
	}

	@Test
	public void addingPastTheCapShowsMaxFoodAndAddsNothing() {
		FoodManagerMain main = main();
		// With 500 foods already stored, one more is refused with max_food and the count stays at
		// 500.
		stock(main, 3, 500);
		main.onClickAddNewFood(null);
		dialogTap(main.getString(R.string.frequently_used_food_item));
		Activity frequent = next(main);
		tap((ListView) frequent.findViewById(R.id.listview_food), 0);
		((FrequentList) frequent).onClickOk(null);
		result(main, frequent, 1);
		assertEquals(main.getString(R.string.max_food), toast());
		assertEquals(500, stored(main, 3));
	}

	@Test
	public void selectModeMovesChangesDatesDeletesAndSendsToShoppingList() {
		FoodManagerMain main = main();
		stock(main, 1, 3);
		main.onClickRefrigerator(null);
		FoodManagerSub sub = (FoodManagerSub) next(main);
		ListView list = sub.findViewById(R.id.listview_food);
		// Ticking one row enters select mode: the select menu shows and the add bar hides.
		check(list, 0);
		assertEquals(View.VISIBLE, sub.findViewById(R.id.layout_select_menu).getVisibility());
		assertEquals(View.GONE, sub.findViewById(R.id.layout_add).getVisibility());

		sub.onClickChangeLocation(null);
		// Moving the ticked food to the freezer leaves 2 in the fridge and puts 1 in the freezer.
		dialogTap(sub.getString(R.string.freezer));
		assertEquals(2, stored(sub, 1));
		assertEquals(1, stored(sub, 2));

		long before = endDays(sub);
		sub.onClickSelectClearAll(null);
		sub.onClickChangeExpireDate(null);
		android.app.Dialog dates = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		ListView rows = dates.findViewById(R.id.listview);
		// The row is made through the adapter and not taken from the screen. Its plus adds one
		// day, so the summed end days rise by exactly one after OK.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.plus).performClick();
		dialogOk();
		assertEquals(before + 1, endDays(sub));

		sub.onClickSelectClearAll(null);
		// The test expects every remaining fridge food to be selected here, since the count falls
		// to 0 after the delete.
		sub.onClickDelete(null);
		dialogOk();
		assertEquals(0, stored(sub, 1));
		// Once nothing is selected, the select menu hides again.
		assertEquals(View.GONE, sub.findViewById(R.id.layout_select_menu).getVisibility());

		sub.onBackPressed();
		main = (FoodManagerMain) next(sub);
		main.onClickFreezer(null);
		sub = (FoodManagerSub) next(main);
		check((ListView) sub.findViewById(R.id.listview_food), 0);
		// The freezer's one food goes to the shopping list. Grocery opens, and next() builds it to
		// check its single row.
		sub.onClickSendToShoppingList(null);
		dialogOk();
		assertEquals(Grocery.class.getName(), shadowOf(sub).peekNextStartedActivity().getComponent().getClassName());
		assertEquals(1, count(next(sub), R.id.listview_food));
	}

	@Test
	public void unspecifiedDrawerAddsPickedItemsHere() {
		FoodManagerMain main = main();
		stock(main, 3, 2);
		main.onClickRefrigerator(null);
		FoodManagerSub sub = (FoodManagerSub) next(main);
		// The unspecified tab inside the fridge list shows a drawer with the 2 foods stocked at
		// location 3.
		sub.onClickTabUnspecified(null);
		assertEquals(View.VISIBLE, sub.findViewById(R.id.layout_unspecified_list).getVisibility());
		assertEquals(2, count(sub, R.id.listview_unspecified));
		tap((ListView) sub.findViewById(R.id.listview_unspecified), 0);
		// Adding the picked item moves it into the fridge: one stays unspecified, one is in the
		// fridge, and the drawer shrinks to one row.
		sub.onClickUnspecifiedAddTo(null);
		assertEquals(1, stored(sub, 1));
		assertEquals(1, stored(sub, 3));
		assertEquals(1, count(sub, R.id.listview_unspecified));
	}

	@Test
	public void detailSavesDateAndCountOnOkOnly() {
		FoodManagerMain main = main();
		stock(main, 1, 1);
		main.onClickRefrigerator(null);
		FoodManagerSub sub = (FoodManagerSub) next(main);
		long before = endDays(sub);
		tap((ListView) sub.findViewById(R.id.listview_food), 0);
		FoodDetail detail = (FoodDetail) next(sub);
		// The day and count are changed and then cancelled, so the stored end date stays as it
		// was.
		detail.findViewById(R.id.plus).performClick();
		detail.findViewById(R.id.food_count_plus).performClick();
		detail.onClickCancel(null);
		assertEquals(before, endDays(sub));

		tap((ListView) sub.findViewById(R.id.listview_food), 0);
		detail = (FoodDetail) next(sub);
		// The title button opens the food guide dialog, which is dismissed before the edits.
		detail.findViewById(R.id.title_btn2).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof FoodGuideDialog);
		ShadowDialog.getLatestDialog().dismiss();
		detail.findViewById(R.id.plus).performClick();
		detail.findViewById(R.id.plus).performClick();
		detail.findViewById(R.id.food_count_plus).performClick();
		// Two day taps and one count tap change nothing in the database until OK.
		assertEquals(before, endDays(sub));
		// OK stores both edits: the end date moves 2 days and the count goes from 1 to 2.
		detail.onClickOk(null);
		assertEquals(before + 2, endDays(sub));
		FoodDatabase fdb = new FoodDatabase(sub);
		Cursor c = fdb.queryRefFoodByLoc(1);
		c.moveToFirst();
		assertEquals(2, fdb.getRefFood(c.getInt(c.getColumnIndex("_id"))).getCount());
		c.close();
		fdb.close();
	}

	@Test
	public void searchStoredFoodShowsLocationAndOpensDetail() {
		FoodManagerMain main = main();
		stock(main, 2, 1);
		// The search screen is opened through the options menu. The one freezer food is expected
		// to match "Zucc" and to show the freezer as its location.
		menu(main, R.string.search);
		SearchRefFood search = (SearchRefFood) next(main);
		type(search, "Zucc");
		ListView list = search.findViewById(R.id.listview_food);
		assertEquals(1, count(search, R.id.listview_food));
		assertEquals(search.getString(R.string.freezer),
				((TextView) item(list, 0).findViewById(R.id.item_location1)).getText().toString());
		tap(list, 0);
		// Tapping the match opens FoodDetail with the stored food's id, which is above 0.
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(FoodDetail.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getIntExtra("foodmanager.sub.intent.ref.id", -1) > 0);
		// A keyword of one space finds nothing, so the subtitle shows the no-result text.
		type(search, " ");
		assertEquals(search.getString(R.string.search_food_no_result), text(search, R.id.sub_title));
	}
}
