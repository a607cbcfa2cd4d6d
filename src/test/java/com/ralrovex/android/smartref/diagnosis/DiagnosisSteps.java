package com.ralrovex.android.smartref.diagnosis;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lge.android.ref.us.activity.FridgeFlow;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.lge.android.ref.us.activity.IntroRegisteredLoginTest;
import com.lge.android.ref.us.activity.IntroSelectModel;
import com.ralrovex.android.smartref.us.mp2012.R;

import host.PlatformHostnameVerifier;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

/** Test-only steps the diagnosis tests share: reaching the diagnosis menu as a user does. */
final class DiagnosisSteps {

	private DiagnosisSteps() {
	}

	/** Runs the main looper and waits (bounded) until the value shows. */
	static <T> T await(Supplier<T> value, int seconds) throws InterruptedException {
		// The deadline is on the wall clock because background threads take real time. The 1000L
		// keeps the product a long.
		long end = System.currentTimeMillis() + seconds * 1000L;
		T found = null;
		while (found == null && System.currentTimeMillis() < end) {
			// Runs everything queued on the main looper, so results that background work has
			// posted there are delivered before the value is read.
			shadowOf(Looper.getMainLooper()).idle();
			found = value.get();
			if (found == null) {
				// A 20 ms sleep gives real background threads time between polls, so a 20 s limit
				// allows about 1000 polls.
				Thread.sleep(20);
			}
		}
		// Returns null when the time runs out; callers check it with assertNotNull.
		return found;
	}

	/** The phone on Wi-Fi (true) or on no network at all. */
	static void wifi(boolean connected) {
		IntroRegisteredLoginTest.network(connected, false);
	}

	/** Logs in on the login screen and returns the home screen's Intent. */
	static Intent login(String user, String password) throws InterruptedException {
		// Installed before the login screen is built, ahead of any request the login makes.
		PlatformHostnameVerifier.install();
		// Login needs the network up, so Wi-Fi is switched on before the screen is created.
		wifi(true);
		IntroRegisteredLogin screen = Robolectric.buildActivity(IntroRegisteredLogin.class).setup().get();
		IntroRegisteredLoginTest.login(screen, user, password);
		// The login answer arrives from background work, so the home Intent is polled for up to 20
		// s.
		Intent home = await(() -> shadowOf(screen).getNextStartedActivity(), 20);
		assertNotNull("login opens the home screen", home);
		return home;
	}

	/** The demo chosen on the model selection screen; returns the home screen's Intent. */
	static Intent demo() {
		IntroSelectModel screen = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		screen.findViewById(R.id.usButtonDemo).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** From a home screen's Intent, taps Smart Diagnosis and opens the diagnosis menu. */
	static SmartDiagnosisMain menu(Intent home) throws Exception {
		// The class comes from the Intent rather than being fixed, so the same step works for
		// whichever home activity the demo or the login named.
		Class<? extends Activity> type = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, home).setup().get();
		screen.findViewById(R.id.Bt_DiagnosisAct).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The menu is built from the Intent that the home screen recorded, so it gets that
		// Intent's extras.
		return Robolectric.buildActivity(SmartDiagnosisMain.class, next).setup().get();
	}

	/** The text of the latest toast (the app's toasts carry their own view). */
	static String toast() {
		return FridgeFlow.toast();
	}

	/**
	 * Advances the main looper's clock by this time and runs every delayed post that falls due,
	 * such as a 30 s timeout inside a 31 s idle.
	 */
	static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
