/*
 * Drives the delay defrost screen from a fresh login and checks the effects of ticking its box: a
 * RESS value appears in the device's state map, and the user's grid home records the Manual saving
 * type. It also checks that the home button then leaves for SmartRefHome. setUp resets the
 * servers, grid and network through FridgeFlow.start before each test, and settle waits out any
 * showing dialog between steps.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Smart saving overview and delay defrost against the fridge's and the grid's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DelayDefrostTest {

	/**
	 * Live state map of standin.Device, held by reference so the wait in the test sees values
	 * written after the click.
	 */
	private Map<String, Object> fridge;

	@Before
	public void setUp() throws Exception {
		FridgeFlow.start();
		fridge = standin.Device.get().state;
	}

	private static void settle() {
		// Holds when no dialog was ever shown or the latest one has closed; FridgeFlow.waitFor
		// fails the test if neither happens before its polling ends.
		FridgeFlow.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Delay defrost on: the schedules are made on the grid, the saving mode set, and the fridge gets
	 * RESS; the home button then returns home.
	 */
	@Test
	public void delayDefrostOnSetsTheScheduleModeAndTheFridge() {
		RefManagerDelayDefrostCapability capability = FridgeFlow.delayDefrostCapability();
		settle();
		assertFalse(capability.isFinishing());

		CheckBox box = (CheckBox) capability.findViewById(R.id.usCheckBoxDelayDefrostCapability);
		assertFalse(box.isChecked());
		box.performClick();
		// Runs the click's posted main-thread work before polling starts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		FridgeFlow.waitFor(() -> "2/0610/1519".equals(fridge.get("RESS")));
		settle();
		assertEquals("Manual", standin.Grid.homes.get(FridgeFlow.USER).savingType);
		assertTrue(box.isChecked());
		assertFalse(capability.isFinishing());

		capability.findViewById(R.id.usButtonHome).performClick();
		assertEquals(com.ralrovex.android.smartref.us.mp2012.SmartRefHome.class.getName(),
				FridgeFlow.next(capability).getComponent().getClassName());
		assertTrue(capability.isFinishing());
	}
}
