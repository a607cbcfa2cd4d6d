package com.ralrovex.android.smartref.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.dialog.ConfirmDialog;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.PlatformManagedDialogs;
import host.PlatformTabHost;
import standin.Device;
import standin.Server;

/** Wi-Fi diagnosis: logged in, the fridge's Diag/Start answer becomes the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlatformManagedDialogs.class, PlatformTabHost.class, PlatformTabHost.Spec.class})
public class WifiDiagnosisTest {

	@Before
	public void newProcess() {
		// the app's statics outlive a test class: start as a new process does, out of the demo
		RefConfig.setDemoMode(false);
	}

	@After
	public void fridgeAnswersAgain() {
		// Clears the busy flag so a fridge left silent by one test still answers the next. It also
		// clears the LED flag, which is static.
		Device.get().state.remove("diagBusy");
		RefConfig.ledModel = false;
	}

	/** Logs in with a fridge of that model (LED when led) reporting those faults; opens the menu. */
	private static SmartDiagnosisMain menuOf(String user, String model, boolean led, List<Integer> faults) throws Exception {
		// The account and device are registered before login, so the login finds device 101 with
		// this model.
		Server.start().addAccount(user, "secret1").addDevice("101", model);
		// The faults and LED flag are stored before any request, so the fridge's first answer
		// already carries them.
		Device.get().state.put("diagFaults", faults);
		Device.get().state.put("diagLed", led);
		return DiagnosisSteps.menu(DiagnosisSteps.login(user, "secret1"));
	}

	private static SmartDiagnosisResult resultOf(SmartDiagnosisMain menu) throws Exception {
		// The diagnosis request answers from background work, so the result Intent is polled for
		// up to 20 s.
		Intent result = DiagnosisSteps.await(() -> shadowOf(menu).getNextStartedActivity(), 20);
		assertNotNull("the result screen opens", result);
		return Robolectric.buildActivity(SmartDiagnosisResult.class, result).setup().get();
	}

	private static String text(SmartDiagnosisResult screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void faultsReportedByTheFridgeShowAsResultTabs() throws Exception {
		// The tab titles show the app's symptom for each code and not the code itself, so codes 23
		// and 33 yield Symptom 4 and Symptom 1.
		SmartDiagnosisMain menu = menuOf("wifi.diag@example.com", "GR-L267", false, List.of(23, 33));
		menu.findViewById(R.id.wifi_diagnosis).performClick();
		SmartDiagnosisResult screen = resultOf(menu);
		assertEquals(2, screen.tabHost.getTabWidget().getTabCount());
		assertEquals("Symptom 4", text(screen, R.id.title_text));
		// Changing tabs rewrites the same title and content views, so the text read after the
		// switch belongs to tab 1.
		screen.tabHost.setCurrentTab(1);
		assertEquals("Symptom 1", text(screen, R.id.title_text));
		assertEquals("Details and advice for symptom 1.", text(screen, R.id.content_text));
	}

	@Test
	public void ledModelReadsItsOwnCodesAndShowsAtMostFourTabs() throws Exception {
		// codes 24..32 of an LED model have no result; 2, 5, 47, 50 and 57 have
		SmartDiagnosisMain menu = menuOf("led.diag@example.com", "Sig-LED70", true, List.of(2, 5, 25, 47, 50, 57));
		menu.findViewById(R.id.wifi_diagnosis).performClick();
		SmartDiagnosisResult screen = resultOf(menu);
		// Six codes, less code 25 that has no result, leave five symptoms, and only four of them
		// become tabs.
		assertEquals(4, screen.tabHost.getTabWidget().getTabCount());
		assertEquals("LED symptom 2", text(screen, R.id.title_text));
		screen.tabHost.setCurrentTab(3);
		// Tab index 3 is the fourth and last tab, so code 57, the fifth with a result, is not
		// shown.
		assertEquals("LED symptom 50", text(screen, R.id.title_text));
	}

	@Test
	public void soundFridgeShowsTheNormalResult() throws Exception {
		// An empty fault list makes the fridge report nothing, so the normal result view shows and
		// the tab area is gone.
		SmartDiagnosisMain menu = menuOf("sound.diag@example.com", "GR-L267", false, List.of());
		menu.findViewById(R.id.wifi_diagnosis).performClick();
		SmartDiagnosisResult screen = resultOf(menu);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.result_nomal).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.result_tap).getVisibility());
	}

	@Test
	public void noAnswerGivesTheRetryDialogAndRetryGetsTheResult() throws Exception {
		SmartDiagnosisMain menu = menuOf("busy.diag@example.com", "GR-L267", false, List.of(37));
		Device.get().state.put("diagBusy", true);
		menu.findViewById(R.id.wifi_diagnosis).performClick();
		// The real sleep lets the background request start. The looper is then moved 31 s, just
		// past the app's 30 s wait, so the timeout fires.
		Thread.sleep(1500);
		DiagnosisSteps.idle(Duration.ofSeconds(31));
		Dialog retry = ShadowDialog.getLatestDialog();
		assertTrue("retry dialog after the 30 s wait", retry instanceof ConfirmDialog && retry.isShowing());
		// The busy flag is cleared before OK is tapped, so the retried request gets an answer.
		Device.get().state.remove("diagBusy");
		retry.findViewById(R.id.button_ok).performClick();
		// Runs the posts that the OK tap queued before the result Intent is polled.
		DiagnosisSteps.idle(Duration.ofMillis(200));
		SmartDiagnosisResult screen = resultOf(menu);
		assertEquals("Symptom 9", text(screen, R.id.title_text));
	}

	@Test
	public void withoutNetworkTheLoginScreenOpens() throws Exception {
		SmartDiagnosisMain menu = menuOf("offline.diag@example.com", "GR-L267", false, List.of(23));
		// The network goes off only after login, so the menu already exists and the tap itself
		// finds no network.
		DiagnosisSteps.wifi(false);
		menu.findViewById(R.id.wifi_diagnosis).performClick();
		assertEquals(menu.getString(R.string.Please_check_network_connection_with_the_server), DiagnosisSteps.toast());
		assertEquals(IntroRegisteredLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// After sending the user to the login screen, the menu also closes itself.
		assertTrue(menu.isFinishing());
	}
}
