/*
 * Shared steps for the setting tests. onWifi marks the phone connected on Wi-Fi and off mobile
 * data. login drives IntroRegisteredLogin through IntroRegisteredLoginTest.login and polls for the
 * screen it starts. openSettings builds HomeLED from that Intent and clicks through to
 * MainSettingsActivity. until and settle both run the main looper in 50 ms steps with real sleeps
 * between, so work finished on other threads can post back to the main thread.
 */
package com.ralrovex.android.smartref.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lge.android.ref.us.activity.HomeLED;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.lge.android.ref.us.activity.IntroRegisteredLoginTest;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test steps: the phone on Wi-Fi, the login screen as Intro opens it, polling. */
final class AppSteps {

	private AppSteps() {
	}

	static void onWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is CONNECTED and available while mobile is DISCONNECTED, so a query for the Wi-Fi
		// or active network sees a Wi-Fi link.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
	}

	/** Idles the main looper until the condition holds (at most about 15 s). */
	static boolean until(BooleanSupplier condition) throws InterruptedException {
		// 300 tries of 50 ms give the 15 s bound. The condition is checked after each idle, so a
		// condition that already holds returns after one idle without sleeping.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Idles the main looper for about this many milliseconds. */
	static void settle(int millis) throws InterruptedException {
		// Integer division rounds down: settle(1000) runs 20 rounds, and any value under 50 runs
		// none.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Logs in on the login screen as the user does; returns the next screen's Intent. */
	static Intent login(String user, String password) throws InterruptedException {
		onWifi();
		host.PlatformHostnameVerifier.install();
		IntroRegisteredLogin login = Robolectric.buildActivity(IntroRegisteredLogin.class,
				new Intent(RuntimeEnvironment.getApplication(), IntroRegisteredLogin.class)).setup().get();
		IntroRegisteredLoginTest.login(login, user, password);
		// A one-element array, so the lambda can store the Intent it finds. The loop stops at the
		// first non-null one.
		Intent[] next = new Intent[1];
		// The result of until is ignored. If no screen starts within 15 s, next[0] stays null and
		// login returns null.
		until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Logs in to the LED model's home and taps the settings card; returns the settings screen. */
	static MainSettingsActivity openSettings(String user, String password) throws InterruptedException {
		Intent home = login(user, password);
		// Only HomeLED is accepted. A null Intent or any other next screen fails the test here,
		// with the Intent in the message.
		if (home == null || !home.getComponent().getClassName().equals(HomeLED.class.getName())) {
			throw new AssertionError("login did not open HomeLED: " + home);
		}
		Activity led = Robolectric.buildActivity(HomeLED.class, home).setup().get();
		led.findViewById(R.id.Bt_SettingsAct).performClick();
		// The settings Intent is read right after the click, without polling.
		Intent settings = shadowOf(led).getNextStartedActivity();
		return Robolectric.buildActivity(MainSettingsActivity.class, settings).setup().get();
	}
}
