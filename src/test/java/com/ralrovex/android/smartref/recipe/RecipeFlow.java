/*
 * Wraps the shared screen helpers so the recipe tests read as taps. start and next build
 * activities through FoodFlow, toast reads through FridgeFlow, and tapRow lays a list out, clicks
 * a row and returns the screen the click opened. idle and waitFor advance the paused main looper,
 * idle by a fixed 50 ms and waitFor until a condition holds.
 */
package com.ralrovex.android.smartref.recipe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lge.android.ref.us.activity.FridgeFlow;
import com.ralrovex.android.smartref.foodmanager.FoodFlow;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import host.TestSteps;

import java.time.Duration;
import java.util.function.BooleanSupplier;


/** Test helper: walks the recipe screens as a user taps through them. */
final class RecipeFlow {

	private RecipeFlow() {
	}

	static void idle() {
		// Runs the main-looper work due in the next 50 ms, so work posted by the last action is
		// done before an assert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The demo home (IntroSelectModel's Demo button), then its recipe button: RecipeMain after its splash. */
	static RecipeMain recipeMain() {
		SmartRefHome home = (SmartRefHome) FoodFlow.demoHome();
		home.onClickRecipe(null);
		RecipeMain main = (RecipeMain) next(home);
		// Two seconds lets the splash give way to the buttons; RecipeMenuTest checks that the
		// intro view is gone by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return main;
	}

	/** Builds (create, start, resume) the screen this one started last. */
	static Activity next(Activity from) {
		return FoodFlow.next(from);
	}

	static Activity start(Intent intent) {
		return FoodFlow.start(intent);
	}

	/** Taps row `position` of the screen's list and builds the screen it opens. */
	static Activity tapRow(Activity activity, int id, int position) {
		ListView list = activity.findViewById(id);
		layout(list);
		// Child views are indexed from the first visible row, so the adapter position is shifted
		// by getFirstVisiblePosition. After a layout from the top, that shift is 0.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("no row " + position, row);
		// Passes the adapter's item id along with the row, as a real tap would.
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		return next(activity);
	}

	/** Lays the list out so that its rows exist as views. */
	static void layout(View v) {
		// The width is exactly 480, matching w480dp, and the height is 4000, so the rows the tests
		// use fit and get views.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 4000);
	}

	/** The text of the latest toast (the app's toasts carry their text in toast_layout). */
	static String toast() {
		return FridgeFlow.toast();
	}

	static void waitFor(BooleanSupplier condition) {
		// Fails with "timed out" when TestSteps.idleThenCheck reports that the condition never
		// held.
		if (!TestSteps.idleThenCheck(condition, 200, 25)) {
			fail("timed out");
		}
	}
}
