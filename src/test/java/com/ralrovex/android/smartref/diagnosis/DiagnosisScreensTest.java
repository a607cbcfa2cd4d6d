/*
 * Drives the Smart Diagnosis screens reached from the demo home, with Robolectric standing in for
 * the device. Each test uses DiagnosisSteps to pick the demo and open the diagnosis menu, then
 * taps views and reads the Intents that the shadow records. Robolectric only records a started
 * activity and never launches it, so a test that needs the next screen builds it from that Intent.
 * The tests cover the menu's three buttons, the five-page demo that reacts to horizontal swipes,
 * and the user guide, whose list leads to pages that step and wrap.
 */
package com.ralrovex.android.smartref.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.PlatformManagedDialogs;

/** The diagnosis menu from the demo's home, the diagnosis demo and the user guide. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformManagedDialogs.class)
public class DiagnosisScreensTest {

	@Test
	public void menuOpensDemoAndGuideAndRefusesWifiInTheDemo() throws Exception {
		// demo() returns the home Intent from the model selection screen, and menu() builds that
		// home and taps its diagnosis button.
		SmartDiagnosisMain menu = DiagnosisSteps.menu(DiagnosisSteps.demo());
		menu.findViewById(R.id.wifi_diagnosis).performClick();
		// In demo mode the Wi-Fi button only shows this toast. The text is read from the app's own
		// toast view.
		assertEquals("It is the function that can be used after registration after product purchase", DiagnosisSteps.toast());
		// getNextStartedActivity removes the Intent it returns, so null here shows that the Wi-Fi
		// tap started nothing.
		assertNull("no request, no progress", shadowOf(menu).getNextStartedActivity());
		menu.findViewById(R.id.demo).performClick();
		// Each call pops one recorded Intent, so the checks must follow the order of the taps.
		assertEquals(SmartDiagnosisDemo.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.title_btn2).performClick();
		Intent guide = shadowOf(menu).getNextStartedActivity();
		assertEquals(SmartDiagnosisUserGuide.class.getName(), guide.getComponent().getClassName());
		// The default of 0 separates a missing extra from the value 1 that the menu puts in.
		assertEquals(1, guide.getIntExtra("count", 0));
	}

	/**
	 * Sends only a down and an up event at height 100, 100 ms apart, with no move events; the
	 * slide distance is to minus from, so 400 to 100 is 300 px to the left.
	 */
	private static void swipe(View view, float from, float to) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void demoSlidesThroughFivePagesAndGoesHome() throws Exception {
		SmartDiagnosisMain menu = DiagnosisSteps.menu(DiagnosisSteps.demo());
		menu.findViewById(R.id.demo).performClick();
		// The demo activity is built from the recorded Intent, so it receives the same extras the
		// menu sent.
		SmartDiagnosisDemo demo = Robolectric.buildActivity(SmartDiagnosisDemo.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		ViewFlipper pages = demo.findViewById(R.id.smartgrid_guide_switcher);
		// Five left swipes from the first page allow only four page changes, so the fifth checks
		// that the last page holds.
		for (int i = 0; i < 5; i++) {
			swipe(pages, 400, 100);
		}
		assertEquals("stays on the last of five pages", 4, pages.getDisplayedChild());
		swipe(pages, 100, 400);
		assertEquals(3, pages.getDisplayedChild());
		// A 50 px move leaves the page as it was, while the 300 px moves above change it.
		swipe(pages, 300, 250);
		assertEquals("a short move is no slide", 3, pages.getDisplayedChild());
		demo.findViewById(R.id.smart_diagnosis_demo_home).performClick();
		assertEquals(SmartRefHome.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		demo.finish();
	}

	/**
	 * Reads the page title that each arrow tap rewrites.
	 */
	private static String title(SmartDiagnosisUserGuide guide) {
		return ((TextView) guide.findViewById(R.id.guide_title)).getText().toString();
	}

	@Test
	public void guideListOpensPagesThatStepAndWrapThenGoesHome() throws Exception {
		SmartDiagnosisMain menu = DiagnosisSteps.menu(DiagnosisSteps.demo());
		menu.findViewById(R.id.title_btn2).performClick();
		SmartDiagnosisUserGuide guide = Robolectric.buildActivity(SmartDiagnosisUserGuide.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView list = guide.findViewById(R.id.guide_list);
		assertEquals(6, list.getAdapter().getCount());
		// Position 1 is the second list entry, which is why the title reads 2/6.
		list.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_view).getVisibility());
		assertEquals("Wi-Fi Diagnosis (2/6)", title(guide));
		// The right arrow goes from 2/6 to 3/6. The three left taps then give 2/6, then 1/6, then
		// wrap to 6/6.
		guide.findViewById(R.id.btn_arrow_r).performClick();
		assertEquals("Audible Diagnosis (3/6)", title(guide));
		guide.findViewById(R.id.btn_arrow_l).performClick();
		guide.findViewById(R.id.btn_arrow_l).performClick();
		guide.findViewById(R.id.btn_arrow_l).performClick();
		assertEquals("If diagnosis fails (6/6)", title(guide));
		// onKeyDown is called directly while a page is shown, which takes the guide back to its
		// list and does not close it.
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("back from a page shows the list", View.VISIBLE, list.getVisibility());
		guide.findViewById(R.id.btn_home_image).performClick();
		assertEquals(SmartRefHome.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
