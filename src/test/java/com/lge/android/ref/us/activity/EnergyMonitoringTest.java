/*
 * Walks an LED account from RefManager into the energy summary, door openings, power by hour and
 * saving guide screens, and compares what they show with the readings held by the account's
 * standin.Grid home. setUp starts the servers through FridgeFlow.start and gives the device a RESS
 * value before every test. manager() and summary() chain the login, the notice dialog and the
 * summary screen, waiting out the app's progress dialogs. Expected figures are recomputed from the
 * same grid maps the app reads, so they follow whatever readings the grid holds.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lge.android.ref.us.dialog.EnergyInformDialog;
import com.lge.android.ref.us.usage.Reading;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Energy summary, door openings and power by hour, and the saving guide, against the grid's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class EnergyMonitoringTest {

	/**
	 * The grid's door and power maps are keyed by day in this pattern, so the first eight
	 * characters (year, slash, month, slash) select a whole month.
	 */
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
	private standin.Server server;

	@Before
	public void setUp() throws Exception {
		server = FridgeFlow.start();
		// The same RESS value the delay defrost test waits for, set on the device for every test
		// in this class.
		standin.Device.get().state.put("RESS", "2/0610/1519");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Looks through the whole window, for screens that are not a view parent themselves.
	 */
	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * The grid keeps one Home per account; its doors and power maps hold lists of readings keyed
	 * by day.
	 */
	private static standin.Grid.Home home() {
		return standin.Grid.homes.get(FridgeFlow.LED);
	}

	/** An LED model's RefManager (others have no energy button), then its energy button. */
	private static RefManager manager() {
		RefManager manager = FridgeFlow.login(FridgeFlow.LED);
		// The monitor dialog must close before the energy button is clicked.
		FridgeFlow.waitFor(() -> !manager.monitorDialog.isShowing());
		manager.findViewById(R.id.usButtonEnergyMonitoring).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return manager;
	}

	private static RefManagerEnergyMonitoring summary(Activity from) {
		RefManagerEnergyMonitoring screen = FridgeFlow.open(from, RefManagerEnergyMonitoring.class);
		// Returns only after statusDialog has closed, so the screen's views hold whatever the load
		// produced.
		FridgeFlow.waitFor(() -> !screen.statusDialog.isShowing());
		return screen;
	}

	/**
	 * The notice with "don't show again", then the door and power graphs of three months with this
	 * month's forecast, from the grid's readings; the next visit skips the notice.
	 */
	@Test
	public void summaryShowsThreeMonthsAndTheForecast() {
		RefManager manager = manager();
		// The first visit to the summary shows the EnergyInformDialog notice; ticking its hide box
		// before confirming is what makes the second visit below skip it.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof EnergyInformDialog);
		((CheckBox) notice.findViewById(R.id.usCheckBoxHide)).setChecked(true);
		notice.findViewById(R.id.usButton).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		RefManagerEnergyMonitoring screen = summary(manager);

		LocalDate today = LocalDate.now();
		// Month prefix of today's key, used to keep only this month's days in both sums.
		String month = DAY.format(today).substring(0, 8);
		int doors = 0;
		float power = 0;
		for (Map.Entry<String, List<Map<String, String>>> day : home().doors.entrySet()) {
			// Each list entry is one door opening, so the list size is that day's count.
			doors += day.getKey().startsWith(month) ? day.getValue().size() : 0;
		}
		for (Map.Entry<String, List<Map<String, String>>> day : home().power.entrySet()) {
			for (Map<String, String> reading : day.getValue()) {
				// powerData is parsed as an int and summed over every reading of every day in this
				// month.
				power += day.getKey().startsWith(month) ? Integer.parseInt(reading.get("powerData")) : 0;
			}
		}
		// Forecasts scale the month-to-date total to the whole month: 40 openings by day 10 of a
		// 30-day month give (int)(4.0 * 30) = 120; 1400 power by day 10 give (int)(140 * 30) =
		// 4200, shown as 4200 / 1000 = "4.2".
		int days = today.getDayOfMonth(), length = today.lengthOfMonth();
		View door = screen.findViewById(R.id.main_top_door), meter = screen.findViewById(R.id.main_bottom_power);
		assertEquals((int) ((float) doors / days * length)
				+ screen.getString(R.string.us_activity_refmanager_energy_monitoring_textview_door_expected),
				text(door, R.id.value_0_month_before_forecast));
		assertEquals(String.format("%.1f", (int) (power / days * length) / 1000f)
				+ screen.getString(R.string.us_activity_refmanager_energy_monitoring_textview_power_expected),
				text(meter, R.id.value_0_month_before_forecast));
		// September is expected as "Sept", unlike the other three-letter names.
		String[] names = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};
		// Index 0 is the current month and index 2 two months back, so each graph labels its bars
		// from today.
		assertEquals(names[today.getMonthValue() - 1], text(door, R.id.index_0_month_before));
		assertEquals(names[today.minusMonths(2).getMonthValue() - 1], text(meter, R.id.index_2_month_before));
		// the grid was asked from the first of the month two months back
		assertTrue(home().doors.containsKey(DAY.format(today.minusMonths(2).withDayOfMonth(1))));

		// A new RefManager, where the energy button now goes straight to the summary screen
		// because the hide box was ticked.
		RefManager again = FridgeFlow.login(FridgeFlow.LED);
		FridgeFlow.waitFor(() -> !again.monitorDialog.isShowing());
		again.findViewById(R.id.usButtonEnergyMonitoring).performClick();
		assertEquals(RefManagerEnergyMonitoring.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** The grid refuses the readings (session lost): the user is told and taken back to RefManager. */
	@Test
	public void summaryWithoutReadingsReturnsToRefManager() {
		RefManager manager = manager();
		ShadowDialog.getLatestDialog().findViewById(R.id.usButton).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Clearing the server's sessions makes the app's next request for readings fail.
		server.sessions.clear();
		RefManagerEnergyMonitoring screen = summary(manager);
		assertEquals(screen.getString(R.string.device_not_connected), FridgeFlow.toast());
		// The failure both starts RefManager and finishes the summary.
		assertEquals(RefManager.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	/**
	 * Door openings by hour (today's fridge and freezer counts), its tab to power by hour with the
	 * saving period, and back by the other tab.
	 */
	@Test
	public void doorOpeningsAndPowerByHourSwitchByTabs() {
		RefManager manager = manager();
		ShadowDialog.getLatestDialog().findViewById(R.id.usButton).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		RefManagerEnergyMonitoring summary = summary(manager);
		summary.findViewById(R.id.usButtonViewDetail).performClick();
		RefManagerDoorOpenings doors = FridgeFlow.open(summary, RefManagerDoorOpenings.class);
		// The door count view is only looked up after it exists, so the count is read once the
		// screen has loaded.
		FridgeFlow.waitFor(() -> doors.findViewById(R.id.ref_door_count) != null);
		int fridge = 0, freezer = 0;
		// The grid must hold a list for today's key, or this loop throws before any assertion.
		for (Map<String, String> open : home().doors.get(DAY.format(LocalDate.now()))) {
			fridge += "Refrigerator".equals(open.get("doorType")) ? 1 : 0;
			freezer += "Freezer".equals(open.get("doorType")) ? 1 : 0;
		}
		// Counts are zero-padded to two digits, e.g. 7 shows as "07".
		assertEquals(String.format("%02d", fridge), text(doors, R.id.ref_door_count));
		assertEquals(String.format("%02d", freezer), text(doors, R.id.fre_door_count));

		doors.findViewById(R.id.tab_right).performClick();
		RefManagerPowerConsumption power = FridgeFlow.open(doors, RefManagerPowerConsumption.class);
		FridgeFlow.waitFor(() -> power.findViewById(R.id.smart_saving_mode) != null);
		assertEquals(power.getString(R.string.us_activity_refmanager_power_consumption_textview_saving_mode_delay_defrost),
				text(power, R.id.smart_saving_mode));
		// The two spaces in "Nov  1" are part of the expected text.
		assertEquals("Nov  1 ~ Apr 30\n06:00 AM ~ 10:00 AM\n", text(power, R.id.smart_saving_time1));
		// Only the first readings.size() hours are compared, each exactly (delta 0), so extra
		// hours built by createHourlyData are allowed.
		ArrayList<Reading> hours = power.setupDialog.createHourlyData();
		List<Map<String, String>> readings = home().power.get(DAY.format(LocalDate.now()));
		assertTrue(readings.size() > 0 && hours.size() >= readings.size());
		for (int hour = 0; hour < readings.size(); hour++) {
			assertEquals(Float.parseFloat(readings.get(hour).get("powerData")), hours.get(hour).energy, 0f);
		}

		power.findViewById(R.id.tab_left).performClick();
		assertEquals(RefManagerDoorOpenings.class.getName(),
				shadowOf(power).getNextStartedActivity().getComponent().getClassName());
	}

	/** Demo: the saving guide's back returns to whichever screen opened it (summary, then power by hour). */
	@Test
	public void savingGuideBackReturnsToItsCaller() {
		// Demo mode needs no login, so this test does not depend on the server's sessions.
		RefManager manager = FridgeFlow.demo();
		manager.findViewById(R.id.usButtonEnergyMonitoring).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.usButton).performClick();
		RefManagerEnergyMonitoring summary = summary(manager);
		summary.findViewById(R.id.usButtonHelp).performClick();
		RefManagerSavingGuide guide = FridgeFlow.open(summary, RefManagerSavingGuide.class);
		guide.onBackPressed();
		// summary() reads the next Intent from the guide, so this checks that back returns to the
		// summary screen.
		RefManagerEnergyMonitoring back = summary(guide);

		back.findViewById(R.id.usButtonViewDetail).performClick();
		RefManagerDoorOpenings doors = FridgeFlow.open(back, RefManagerDoorOpenings.class);
		doors.findViewById(R.id.tab_right).performClick();
		RefManagerPowerConsumption power = FridgeFlow.open(doors, RefManagerPowerConsumption.class);
		power.findViewById(R.id.usButtonHelp).performClick();
		RefManagerSavingGuide second = FridgeFlow.open(power, RefManagerSavingGuide.class);
		second.onBackPressed();
		// Opened from power by hour, the same guide's back now starts that screen instead.
		assertEquals(RefManagerPowerConsumption.class.getName(), FridgeFlow.next(second).getComponent().getClassName());
		assertTrue(second.isFinishing());
	}
}
