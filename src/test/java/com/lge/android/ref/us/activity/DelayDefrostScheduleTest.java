/*
 * Robolectric tests of the delay-defrost capability and its custom schedule screen, run against
 * the device state map and the grid's per-user homes and schedules. settle idles the main looper
 * and waits until the latest dialog is gone or hidden, which is how each step waits for a request
 * to finish. capability reaches the capability screen through FridgeFlow, and click presses views
 * by id in order. customFirst reads section 1 of the second grid schedule, so the asserts see
 * exactly what was sent. Each test starts from a fresh FridgeFlow server.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.RadioButton;

import com.lge.android.ref.us.dialog.NoSupportFunctionDialog;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The custom delay-defrost schedule and the smart saving branches, against the fridge's and the grid's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DelayDefrostScheduleTest {

	private Map<String, Object> fridge;
	private standin.Server server;

	@Before
	public void setUp() throws Exception {
		server = FridgeFlow.start();
		fridge = standin.Device.get().state;
	}

	private static void settle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		FridgeFlow.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Login, RefManager, its smart saving overview, then delay defrost once the grid's schedules are made. */
	private RefManagerDelayDefrostCapability capability() {
		RefManagerDelayDefrostCapability capability = FridgeFlow.delayDefrostCapability();
		settle();
		return capability;
	}

	private static void click(android.app.Activity screen, int... ids) {
		for (int id : ids) {
			screen.findViewById(id).performClick();
		}
	}

	/** Section 1 of the user's custom (second) schedule on the grid. */
	private static Map<String, String> customFirst() {
		return standin.Grid.homes.get(FridgeFlow.USER).schedules.get(1).sections.get("1");
	}

	/**
	 * Custom schedule: save rejects no change, a period over four hours (also over midnight) and
	 * overlapping periods, each with its notice and nothing sent; a valid change is sent to the grid
	 * and returns to delay defrost.
	 */
	@Test
	public void customScheduleRejectsBadPeriodsAndSendsAGoodOne() {
		// The device starts with the same RESS value it is given when delay defrost is turned on
		// in the last test, so the feature is on here.
		fridge.put("RESS", "2/0610/1519");
		RefManagerDelayDefrostCapability capability = capability();
		click(capability, R.id.usRadioButtonCustom);
		settle();
		// Choosing Custom is sent at once: the grid's first schedule is no longer the selected
		// one.
		assertFalse(standin.Grid.homes.get(FridgeFlow.USER).schedules.get(0).selected);
		click(capability, R.id.usButtonDelayDefrostSchedule);
		RefManagerDelayDefrostSchedule schedule = FridgeFlow.open(capability, RefManagerDelayDefrostSchedule.class);
		assertEquals("Nov 01 ~ Apr 30 | 06:00 AM ~ 10:00 AM",
				((android.widget.TextView) schedule.findViewById(R.id.usTextView1stValue)).getText().toString());

		// Saving an unchanged schedule is refused with its notice.
		click(schedule, R.id.usButtonSave);
		assertEquals(schedule.getString(R.string.us_activity_refmanager_smart_saving_textview_not_two_sessionset),
				FridgeFlow.toast());

		// One hour up turns 06:00 to 10:00 into 5 hours, over the 4-hour maximum; the next click
		// steps it back.
		click(schedule, R.id.usButton1stEndsHourUp, R.id.usButtonSave);
		assertEquals(schedule.getString(R.string.us_activity_refmanager_delay_defrost_schedule_maximum_info),
				FridgeFlow.toast());
		click(schedule, R.id.usButton1stEndsHourDown);

		// Moving the second period's start a month earlier makes the periods overlap; the next
		// click steps it back.
		click(schedule, R.id.usButton2ndStartsMonthDown, R.id.usButtonSave);
		assertEquals(schedule.getString(R.string.us_activity_refmanager_delay_defrost_schedule_duplicate_warn),
				FridgeFlow.toast());
		click(schedule, R.id.usButton2ndStartsMonthUp);
		// None of the refused saves left the screen or reached the grid.
		assertNull(shadowOf(schedule).getNextStartedActivity());
		assertEquals("06:00", customFirst().get("startTime"));

		// 6 PM to 10 AM runs over midnight for 16 hours
		click(schedule, R.id.usRadioButton1stStartsHourPm, R.id.usButtonSave);
		assertEquals(schedule.getString(R.string.us_activity_refmanager_delay_defrost_schedule_maximum_info),
				FridgeFlow.toast());
		assertNull(shadowOf(schedule).getNextStartedActivity());

		// Clicking the start PM radio again keeps it checked, so the period becomes 18:00 to
		// 22:00. That is exactly 4 hours, and it passes.
		click(schedule, R.id.usRadioButton1stStartsHourPm, R.id.usRadioButton1stEndsHourPm, R.id.usButtonSave);
		FridgeFlow.open(schedule, RefManagerDelayDefrostCapability.class);
		assertEquals("18:00", customFirst().get("startTime"));
		assertEquals("22:00", customFirst().get("endTime"));
		// The dates were moved back, so the first period still starts on 1 November.
		assertTrue(customFirst().get("startDay").endsWith("/11/01"));
		// A good save returns to the capability screen and closes the schedule.
		assertTrue(schedule.isFinishing());
	}

	/** The grid no longer knows the session: the save fails, the user is told and stays on the schedule. */
	@Test
	public void customScheduleSaveWithoutSessionSaysNotConnected() {
		fridge.put("RESS", "2/0610/1519");
		RefManagerDelayDefrostCapability capability = capability();
		click(capability, R.id.usRadioButtonCustom);
		settle();
		click(capability, R.id.usButtonDelayDefrostSchedule);
		RefManagerDelayDefrostSchedule schedule = FridgeFlow.open(capability, RefManagerDelayDefrostSchedule.class);
		// Dropping every session makes the grid refuse the save request.
		server.sessions.clear();
		click(schedule, R.id.usButton1stStartsHourUp, R.id.usButtonSave);
		settle();
		assertEquals(schedule.getString(R.string.device_not_connected), FridgeFlow.toast());
		assertFalse(schedule.isFinishing());
		// The grid keeps the old start time.
		assertEquals("06:00", customFirst().get("startTime"));
	}

	/**
	 * Delay defrost off: demand response is refused outside demo, the Default/Custom radios and the
	 * schedule ask to turn it on first; turning it on then off sends "0" to the fridge.
	 */
	@Test
	public void delayDefrostOffRefusesRadiosAndDemandAndTurnsOff() {
		RefManager manager = FridgeFlow.login(FridgeFlow.USER);
		// Waits for the monitor dialog shown after login to close before using the screen.
		FridgeFlow.waitFor(() -> !manager.monitorDialog.isShowing());
		manager.findViewById(R.id.usButtonSmartSaving).performClick();
		RefManagerSmartSaving saving = FridgeFlow.open(manager, RefManagerSmartSaving.class);
		CheckBox demand = (CheckBox) saving.findViewById(R.id.usCheckBoxDemandResponseFunction);
		// Outside demo mode the demand-response box brings up a not-supported dialog and stays
		// unchecked.
		demand.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof NoSupportFunctionDialog);
		assertFalse(demand.isChecked());
		// The dialog's only button closes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.usButton).performClick();

		click(saving, R.id.usButtonDelayDefrostCapability);
		RefManagerDelayDefrostCapability capability = FridgeFlow.open(saving, RefManagerDelayDefrostCapability.class);
		// Waits until the grid holds this user's home with both schedules.
		FridgeFlow.waitFor(() -> standin.Grid.homes.containsKey(FridgeFlow.USER)
				&& standin.Grid.homes.get(FridgeFlow.USER).schedules.size() == 2);
		settle();
		// With the feature off, Custom shows a notice and stays unchecked, and the schedule row
		// shows a different notice.
		click(capability, R.id.usRadioButtonCustom);
		assertEquals(capability.getString(R.string.us_activity_refmanager_delay_defrost_capability_toast_comment),
				FridgeFlow.toast());
		assertFalse(((RadioButton) capability.findViewById(R.id.usRadioButtonCustom)).isChecked());
		click(capability, R.id.usLayoutDelayDefrostSchedule);
		assertEquals(capability.getString(R.string.us_activity_refmanager_delay_defrost_capability_custom_toast_comment),
				FridgeFlow.toast());

		CheckBox box = (CheckBox) capability.findViewById(R.id.usCheckBoxDelayDefrostCapability);
		box.performClick();
		settle();
		// Turning the feature on sends this RESS value to the fridge and selects Default.
		FridgeFlow.waitFor(() -> "2/0610/1519".equals(fridge.get("RESS")));
		assertTrue(((RadioButton) capability.findViewById(R.id.usRadioButtonDefault)).isChecked());
		box.performClick();
		settle();
		// Turning it off sends 0 and clears both the box and Default.
		FridgeFlow.waitFor(() -> "0".equals(fridge.get("RESS")));
		assertFalse(box.isChecked());
		assertFalse(((RadioButton) capability.findViewById(R.id.usRadioButtonDefault)).isChecked());
	}
}
