/*
 * Reaches the setup screens the way a user does, building each activity from the intent the
 * previous one started. It pumps the main looper while login and Wi-Fi work run on other threads.
 * start must come first, since it resets HostWifi and the static login fields in RefConfig. login
 * and toHandOver then chain screens through next, open and waitFor, and each returns the intent of
 * the screen it stops before.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: the setup screens as a user walks them, from the app's own intents. */
final class SetupFlow {

	private SetupFlow() {
	}

	/** Starts the stand-ins and puts the app state back to a fresh start on home Wi-Fi. */
	static standin.Server start() throws Exception {
		standin.Server server = standin.Server.start();
		HostWifi.reset();
		HostWifi.setWifiConnected(true);
		RefConfig.setOpenedFromSettings(false);
		// Clearing the stored account keeps a previous test's login from reaching screens that
		// read RefConfig.
		RefConfig.userId = null;
		RefConfig.encodedPassword = null;
		return server;
	}

	/** IntroSelectModel's login button, then a login with these credentials, up to the next screen's intent. */
	static Intent login(String user, String password) {
		IntroSelectModel model = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		model.findViewById(R.id.usButtonLogin).performClick();
		IntroRegisteredLogin login = Robolectric.buildActivity(IntroRegisteredLogin.class,
				next(model, IntroRegisteredLogin.class)).setup().get();
		// Reuses IntroRegisteredLoginTest's helper to fill in and submit the form.
		IntroRegisteredLoginTest.login(login, user, password);
		// The login screen finishes once it has routed. The 15-second limit covers the background
		// login against the server.
		waitFor(login::isFinishing, 15);
		return shadowOf(login).getNextStartedActivity();
	}

	/**
	 * From a login that finds no device, through the product type and the home Wi-Fi setup (the
	 * secured network "Home Café"), to the intent of the hand-over screen.
	 */
	static Intent toHandOver(String user, String password) {
		// Adds two scan results: the home network secured with WPA2 and its password, and
		// HostWifi.FRIDGE, open with no password.
		HostWifi.network("Home Café", "[WPA2-PSK-CCMP][ESS]", -50, "homepass1");
		HostWifi.network(HostWifi.FRIDGE, "[ESS]", -45, null);
		IntroSelectProduct product = open(IntroSelectProduct.class, login(user, password));
		product.findViewById(R.id.usButtonNonTouch).performClick();
		IntroConnectWifi wifi = open(IntroConnectWifi.class, next(product, IntroConnectWifi.class));
		// Lets the scan results reach the list before it is searched.
		shadowOf(Looper.getMainLooper()).idle();
		com.lge.android.ref.us.view.APListView list = wifi.findViewById(R.id.usListViewAPList);
		// Clicks every position whose network has that SSID. If none matches, nothing is clicked.
		for (int i = 0; i < list.accessPoints.size(); i++) {
			if ("Home Café".equals(((com.lge.android.ref.us.usage.WifiNetwork) list.accessPoints.get(i)).getSsid())) {
				// performItemClick calls the list's item click listener with this position.
				list.performItemClick(null, i, 0);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) dialog().findViewById(R.id.usEditTextPassword)).setText("homepass1");
		dialog().findViewById(R.id.usButtonPositive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Connecting runs in the background. The Wi-Fi screen finishes when it is done, within 20
		// seconds.
		waitFor(wifi::isFinishing, 20);
		return next(wifi, IntroActivate.class);
	}

	/** The next screen the activity started, which must be of that class. */
	static Intent next(Activity activity, Class<? extends Activity> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// A missing intent is mapped to null, so assertEquals reports the expected class instead
		// of throwing.
		assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Takes the activity built from the given intent through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The latest toast's text, of a plain toast or of one with the app's toast layout. */
	static String toast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		// A plain toast has no view, so its text comes from the shadow. The app's own toasts carry
		// a layout with a toast_text view.
		if (toast == null || toast.getView() == null) {
			return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		}
		return ((android.widget.TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Runs the main looper, with the background work going on, until the condition holds. */
	static void waitFor(BooleanSupplier done, int seconds) {
		// Wall-clock deadline. Multiplying by 1000L keeps the product a long.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass moves the looper's clock 100 ms, then sleeps 50 ms of real time so
			// background threads can post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final idle runs whatever the finishing work posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
