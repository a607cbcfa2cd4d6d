/*
 * Robolectric tests of SmartSavingActivity, reached the way a user reaches it: FridgeFlow logs in
 * to RefManager, the smart saving button is clicked and the screen that starts is opened. The
 * state map of standin.Device.get() is shared by the tests and the app. setUp puts the model in
 * it, each test puts its starting RESS or Join value before open(), and after each click waitFor
 * polls until the map and the selected radio views agree. settle waits out any dialog between
 * steps.
 */
package com.ralrovex.android.smartref.refmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.lge.android.ref.us.activity.FridgeFlow;
import com.lge.android.ref.us.activity.RefManager;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Smart saving of the model that RefManager sends here, against the fridge's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp", shadows = host.PlatformManagedDialogs.class)
public class SmartSavingActivityTest {

	/**
	 * The device's live state map. Values are written here before the screen reads them, and read
	 * back to see what the screen sent.
	 */
	private Map<String, Object> fridge;

	@Before
	public void setUp() throws Exception {
		FridgeFlow.start();
		// Installs the platform's host name check so the HTTPS calls made during login are not
		// refused by the JDK's verifier.
		host.PlatformHostnameVerifier.install();
		fridge = standin.Device.get().state;
		fridge.put("Model", "S-Signature");
	}

	/**
	 * Blocks until no dialog is showing, meaning the latest dialog is absent or dismissed, so a
	 * dialog from the previous request has closed before the next click.
	 */
	private static void settle() {
		FridgeFlow.waitFor(() -> {
			Dialog latest = ShadowDialog.getLatestDialog();
			return latest == null || !latest.isShowing();
		});
	}

	/** Login with that model, RefManager's status, then its smart saving button. */
	private SmartSavingActivity open() {
		RefManager manager = FridgeFlow.login(FridgeFlow.SIGNATURE);
		settle();
		manager.findViewById(R.id.usButtonSmartSaving).performClick();
		SmartSavingActivity screen = FridgeFlow.open(manager, SmartSavingActivity.class);
		// The click must open the screen on top of RefManager, so the manager is still alive and
		// not finishing.
		assertFalse(manager.isFinishing());
		settle();
		return screen;
	}

	private static boolean selected(SmartSavingActivity screen, int id) {
		return screen.findViewById(id).isSelected();
	}

	/** The status shows the fridge's mode; delay defrost and demand response on and off are sent as Control/Set. */
	@Test
	public void statusAndModesAreSentToTheFridge() {
		// With this RESS value the screen starts with delay_on and demand_off selected. The waits
		// below show that 3 means demand response on and 0 means both off.
		fridge.put("RESS", "2/0610/1519");
		SmartSavingActivity screen = open();
		assertTrue(selected(screen, R.id.delay_on));
		assertTrue(selected(screen, R.id.demand_off));

		screen.findViewById(R.id.demand_on).performClick();
		// Demand on is sent as RESS 3 and also deselects delay, so the two pairs work as one
		// three-way choice.
		FridgeFlow.waitFor(() -> "3".equals(fridge.get("RESS")) && selected(screen, R.id.demand_on));
		assertTrue(selected(screen, R.id.delay_off));

		screen.findViewById(R.id.demand_off).performClick();
		FridgeFlow.waitFor(() -> "0".equals(fridge.get("RESS")) && selected(screen, R.id.demand_off));

		screen.findViewById(R.id.delay_on).performClick();
		// Delay on sends a RESS value different from the one set at the start, so the screen sends
		// its own value rather than echoing the old one.
		FridgeFlow.waitFor(() -> "2/0610/0307".equals(fridge.get("RESS")) && selected(screen, R.id.delay_on));

		screen.findViewById(R.id.delay_off).performClick();
		FridgeFlow.waitFor(() -> "0".equals(fridge.get("RESS")) && selected(screen, R.id.delay_off));
		// The static RefControl.selectedTemperature must still be 0 after all these mode changes.
		assertEquals(0, RefControl.selectedTemperature);
	}

	/** A fridge not joined to the grid: demand response is refused and nothing is sent. */
	@Test
	public void demandResponseNeedsAJoinedFridge() {
		// With Join set to 2 the fridge counts as not joined. RESS is not set here, and it reads 0
		// below.
		fridge.put("Join", 2);
		SmartSavingActivity screen = open();
		assertTrue(selected(screen, R.id.delay_off));
		screen.findViewById(R.id.demand_on).performClick();
		// Idles once instead of polling, because the expected outcome is that nothing changes.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.You_can_not_use_the_Smart_Grid_feature_Please_check_your_refrigerator),
				FridgeFlow.toast());
		// RESS is still 0 and demand_off is still selected, so the refused click sent nothing to
		// the device.
		assertEquals("0", fridge.get("RESS"));
		assertTrue(selected(screen, R.id.demand_off));
	}
}
