/*
 * Helpers that let food manager tests move through the app as a user does. They build each started
 * activity from the Intent Robolectric recorded, tap menu items, dialog views and list rows, and
 * read toasts and list counts. Nearly every step ends in idle(), which moves the main looper 50 ms
 * so that posted and briefly delayed work runs before the next check. await is for work on real
 * background threads, which the looper alone does not finish.
 */
package com.ralrovex.android.smartref.foodmanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.android.ref.us.activity.IntroSelectModel;
import com.ralrovex.android.smartref.us.mp2012.R;

import host.TestSteps;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: walks the app's screens as a user taps through them. */
public final class FoodFlow {

	private FoodFlow() {
	}

	public static void idle() {
		// Moves the paused main looper's clock 50 ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The demo home: IntroSelectModel's Demo button, then the screen it opens. */
	public static Activity demoHome() {
		Activity select = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		select.findViewById(R.id.usButtonDemo).performClick();
		// The home screen is built from the Intent that the Demo button recorded.
		return next(select);
	}

	/** Builds (create, start, resume) the screen this one started last. */
	public static Activity next(Activity from) {
		// Idles first so that a start posted by the preceding click has been recorded.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			// The cast is unchecked. A class name that cannot be found becomes an AssertionError,
			// so the test fails instead of throwing a checked exception.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume before any view is read.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
			idle();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen `from` started for a result, taps through `pick`, and hands the result back. */
	public static void result(Activity from, Activity child, int requestCode) {
		// Takes the Intent that `from` started for a result and hands it back with the child's
		// result code and Intent. The child must set its result first, for example through
		// onClickOk. The pending Intent is removed, so each start for a result can be answered
		// once.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** Taps the options menu item with this title. */
	public static void menu(Activity activity, int title) {
		// A new RoboMenu is filled by the activity's own onCreateOptionsMenu on every call, and
		// the item is looked up by its displayed title.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		menu.findMenuItem(activity.getString(title)).click();
		idle();
	}

	/** Taps the view in the latest dialog whose text is this. */
	public static void dialogTap(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		View v = findText(d.getWindow().getDecorView(), text);
		assertNotNull("no '" + text + "' in the dialog", v);
		// Climbs from the matching text to the nearest ancestor that has a click listener, because
		// a row's listener often sits on its container. The climb stops at the root.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		idle();
	}

	public static void dialogOk() {
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		idle();
	}

	private static final int[] ITEMS = {R.id.item1, R.id.item2, R.id.item3};
	private static final int[] BGS = {R.id.item_bg1, R.id.item_bg2, R.id.item_bg3};

	/** The view of the item at this position of a list (rows of one or three items), bound by its adapter. */
	public static View item(ListView list, int position) {
		// Row 0 shows the layout: when it has item2, rows hold three items. Position 4 with three
		// per row is row 1, item2.
		View probe = list.getAdapter().getView(0, null, list);
		int perRow = probe.findViewById(R.id.item2) != null ? 3 : 1;
		View row = list.getAdapter().getView(position / perRow, null, list);
		View item = row.findViewById(ITEMS[position % perRow]);
		// For rows without the looked-up item id, the whole row is used as the item.
		return item != null ? item : row;
	}

	/** Taps the item at this position as a user would (its background where it has one). */
	public static void tap(ListView list, int position) {
		View item = item(list, position);
		// The background is looked up by position % 3. When it is absent or has no listener, the
		// item itself is clicked.
		View bg = item.findViewById(BGS[position % 3]);
		(bg != null && bg.hasOnClickListeners() ? bg : item).performClick();
		idle();
	}

	private static final int[] CHECKS = {R.id.item_check1, R.id.item_check2, R.id.item_check3};

	/** Ticks the check box of the item at this position. */
	public static void check(ListView list, int position) {
		View item = item(list, position);
		View box = item.findViewById(CHECKS[position % 3]);
		(box != null ? box : item.findViewById(R.id.item_check1)).performClick();
		idle();
	}

	/** Stores foods the user had added before (the app's own insert), at a location, in one go. */
	public static void stock(android.content.Context context, int loc, int count) {
		com.ralrovex.android.fusion.food.FoodDatabase fdb = new com.ralrovex.android.fusion.food.FoodDatabase(context);
		for (int i = 0; i < count; i++) {
			// Food ids cycle from 1 to 600 by position: 500 inserts use ids 1 to 500, and a 601st
			// would reuse id 1.
			fdb.insertRefFood(1 + i % 600, loc);
		}
		fdb.close();
	}

	public static void type(Activity a, String text) {
		((TextView) a.findViewById(R.id.input_keyword)).setText(text);
		idle();
	}

	public static int count(Activity a, int listId) {
		android.widget.ListAdapter ad = ((ListView) a.findViewById(listId)).getAdapter();
		// A list with no adapter counts as 0. Otherwise the count comes from the adapter's
		// cursorCount, not from getCount.
		return ad == null ? 0 : ((com.ralrovex.android.fusion.adapter.GridCursorAdapter) ad).cursorCount();
	}

	/** The text of the latest toast (the app's toasts are custom views). */
	public static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		// Returns null when no toast has been shown yet.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	public static View findText(View v, String text) {
		// Searches depth first and returns the first match in child order. contentEquals compares
		// the characters, so styled text still matches.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the looper until the condition holds (background tasks run for real), at most 10 s. */
	public static void await(BooleanSupplier condition) {
		if (!TestSteps.idleThenCheck(condition, 200, 50)) {
			fail("timed out");
		}
	}
}
