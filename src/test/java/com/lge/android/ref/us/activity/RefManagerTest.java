/*
 * Checks RefManager, the fridge status and control screen, against the state map held by
 * standin.Device. Tests write keys into that map, log in through FridgeFlow to reach the screen,
 * and read the labels and controls it fills. Status reads run in the background behind
 * monitorDialog, so each step waits for that dialog to close before asserting. Control writes run
 * behind refrigeratorDialog. setUp keeps the server so the lost-session test can clear its
 * sessions.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fridge status and control (RefManager) against the fridge's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RefManagerTest {

	/**
	 * The live state of the device the screen talks to. Values put here are what the next status
	 * read returns, and the screen's control writes land here.
	 */
	private Map<String, Object> fridge;
	private standin.Server server;

	@Before
	public void setUp() throws Exception {
		server = FridgeFlow.start();
		fridge = standin.Device.get().state;
	}

	private static String text(RefManager screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * monitorDialog is shown while a status read is in flight. Waiting for it to close means the
	 * labels hold that read's result.
	 */
	private static void waitMonitor(RefManager screen) {
		FridgeFlow.waitFor(() -> !screen.monitorDialog.isShowing());
	}

	/** The status shows the fridge's state; the sync button reads it again; the help overlay closes for good. */
	@Test
	public void statusShowsTheFridgeAndSyncRefreshes() {
		// Status keys must be in the map before login, because the first read happens as the
		// screen opens.
		fridge.put("RESS", "2/0610/1519");
		RefManager screen = FridgeFlow.login(FridgeFlow.USER);
		waitMonitor(screen);
		assertEquals("40", text(screen, R.id.usTextViewFridgeValue));
		assertEquals("0", text(screen, R.id.usTextViewFreezerValue));
		assertEquals(screen.getString(R.string.us_activity_refmanager_textview_fresh_air_flter_auto),
				text(screen, R.id.usTextViewFreshAirFilterValue));
		assertEquals(screen.getString(R.string.us_activity_refmanager_textview_ice_plus_off),
				text(screen, R.id.usTextViewIcePlus));
		assertEquals(screen.getString(R.string.us_activity_refmanager_textview_smart_saving_on),
				text(screen, R.id.usTextViewSmartSavingValue));
		assertEquals(4, ((ProgressBar) screen.findViewById(R.id.usProgressBarWaterFilter)).getProgress());
		// read-only model: no steppers
		assertEquals(View.GONE, screen.findViewById(R.id.usButtonFridgeUp).getVisibility());

		// Changing keys after the first read and then syncing proves the labels come from a new
		// read, not from values kept at login.
		fridge.put("RETM", 1);
		fridge.put("REIP", 2);
		screen.findViewById(R.id.us_refmanager_sync).performClick();
		waitMonitor(screen);
		assertEquals("46", text(screen, R.id.usTextViewFridgeValue));
		assertEquals(screen.getString(R.string.us_activity_refmanager_textview_ice_plus_on),
				text(screen, R.id.usTextViewIcePlus));

		// The help overlay shows at first. Closing it must persist, so a second login's screen
		// starts with it gone.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.refresh_help_layout).getVisibility());
		screen.findViewById(R.id.refresh_close_button).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.refresh_help_layout).getVisibility());
		RefManager again = FridgeFlow.login(FridgeFlow.USER);
		assertEquals(View.GONE, again.findViewById(R.id.refresh_help_layout).getVisibility());
	}

	/** An LED model: steppers, ice plus and the filter dialog, sent with the Control menu; Monitor shows them back. */
	@Test
	public void controlSendsTheSettingsAndTheNextStatusShowsThem() {
		RefManager screen = FridgeFlow.login(FridgeFlow.LED);
		waitMonitor(screen);
		// These changes stay on the screen until Control sends them. The fridge label already
		// shows the stepped value before anything is sent.
		screen.findViewById(R.id.usButtonFridgeUp).performClick();
		screen.findViewById(R.id.usButtonFreezerDown).performClick();
		screen.findViewById(R.id.usCheckBoxIcePlus).performClick();
		screen.findViewById(R.id.usButtonFreshAirFilter).performClick();
		idle();
		Dialog filter = ShadowDialog.getLatestDialog();
		filter.findViewById(R.id.usRadioButtonPower).performClick();
		filter.findViewById(R.id.usButtonPositive).performClick();
		idle();
		assertEquals("39", text(screen, R.id.usTextViewFridgeValue));

		// The fridge answers only after the dialog has taken the screen's settings, as on a phone.
		CountDownLatch hold = new CountDownLatch(1);
		// The key is removed before the latch is released, so only this write is held and later
		// reads answer at once.
		fridge.put("DevStateHold", hold);
		// Menu id 1 sends the settings, which is why refrigeratorDialog is awaited. Id 2 below
		// reads the status back.
		shadowOf(screen).clickMenuItem(1);
		idle();
		fridge.remove("DevStateHold");
		hold.countDown();
		FridgeFlow.waitFor(() -> !screen.refrigeratorDialog.isShowing());
		// The map now holds what Control wrote: one key for each of the four changes made above.
		assertEquals(8, fridge.get("RETM"));
		assertEquals(7, fridge.get("REFT"));
		assertEquals(2, fridge.get("REIP"));
		assertEquals(3, fridge.get("REHF"));

		// Changing RETM on the device before Monitor shows that the read takes the device's value,
		// not the screen's last setting.
		fridge.put("RETM", 14);
		shadowOf(screen).clickMenuItem(2);
		waitMonitor(screen);
		assertEquals("33", text(screen, R.id.usTextViewFridgeValue));
		assertEquals("1", text(screen, R.id.usTextViewFreezerValue));
		assertEquals(screen.getString(R.string.us_activity_refmanager_textview_fresh_air_flter_power),
				text(screen, R.id.usTextViewFreshAirFilterValue));
		assertFalse(screen.isFinishing());
	}

	/** Demo: fixed values without the fridge, and control asks the user to log in. */
	@Test
	public void demoShowsFixedValuesAndControlAsksForLogin() {
		// Demo builds the screen without a login, so its values show at once and no monitor dialog
		// needs waiting for.
		RefManager screen = FridgeFlow.demo();
		assertEquals("41", text(screen, R.id.usTextViewFridgeValue));
		assertEquals("-1", text(screen, R.id.usTextViewFreezerValue));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.usButtonFridgeUp).getVisibility());
		screen.findViewById(R.id.us_refmanager_sync).performClick();
		assertEquals(screen.getString(R.string.please_login), FridgeFlow.toast());
		// RETM still has the device's initial value, which shows that a demo sync sent nothing.
		assertEquals(7, fridge.get("RETM"));
	}

	/** The fridge refuses a lost session (0102): the screen logs in again with the stored account and reads the status. */
	@Test
	public void lostSessionLogsInAgainAndReadsTheStatus() {
		RefManager screen = FridgeFlow.login(FridgeFlow.USER);
		waitMonitor(screen);
		// Emptying the server's sessions makes it refuse the screen's cookie on the next call.
		server.sessions.clear();
		fridge.put("RETM", 3);
		screen.findViewById(R.id.us_refmanager_sync).performClick();
		// Waits on the label rather than the dialog, since the value only appears after the
		// re-login and a second read.
		FridgeFlow.waitFor(() -> "44".equals(text(screen, R.id.usTextViewFridgeValue)));
		assertFalse(screen.isFinishing());
		// Exactly one session exists afterwards, the one the re-login created.
		assertEquals(1, server.sessions.size());
	}

	/** The fridge cannot be reached: the screen says so and closes. */
	@Test
	public void unreachableFridgeClosesTheScreen() {
		RefManager screen = FridgeFlow.login(FridgeFlow.OFFLINE);
		waitMonitor(screen);
		assertEquals(screen.getString(R.string.device_not_connected), FridgeFlow.toast());
		assertTrue(screen.isFinishing());
	}
}
