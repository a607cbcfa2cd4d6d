/*
 * Helpers that reach the fridge screens the way a user clicks through them: model choice, login,
 * the home screen, then RefManager and beyond. Each step builds the next activity from the Intent
 * the previous one started, with open and next doing this generically. start must run first in
 * each test, since it resets the grid, network and demo flag that the flows depend on. waitFor
 * idles the main looper until a condition holds and then asserts it.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import host.TestSteps;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Reaches the fridge screens as a user does, against the stand-ins. */
public final class FridgeFlow {

	/**
	 * Four accounts, each with device "101": GR-B800 for USER, an LED model for LED, S-Signature,
	 * and a GR-B800 whose relay port is unreachable for OFFLINE.
	 */
	public static final String USER = "fridge8@example.com", LED = "led8@example.com", SIGNATURE = "sig8@example.com",
			OFFLINE = "off8@example.com";

	private FridgeFlow() {
	}

	/** Starts the stand-ins with the accounts, the fridge at its factory settings, Wi-Fi on. */
	public static standin.Server start() throws Exception {
		standin.Server server = standin.Server.start();
		host.PlatformHostnameVerifier.install();
		// Accounts are added only while USER is missing, so a server that already holds them is
		// not given them again.
		if (!server.accounts.containsKey(USER)) {
			server.addAccount(USER, "pw8").addDevice("101", "GR-B800");
			server.addAccount(LED, "pw8").addDevice("101", "Sig-L800");
			server.addAccount(SIGNATURE, "pw8").addDevice("101", "S-Signature");
			// the relay names a port where nothing listens
			server.addAccount(OFFLINE, "pw8").addDevice("101", "GR-B800").put("tcpPort", "1");
		}
		// The grid is reset against the device and its homes cleared, so schedules and readings
		// from one test do not carry into the next.
		standin.Grid.reset(standin.Device.get());
		standin.Grid.homes.clear();
		IntroRegisteredLoginTest.network(true, false);
		RefConfig.setDemoMode(false);
		return server;
	}

	/** The model choice's Login, the login screen, then the home the login opens: its RefManager card. */
	public static RefManager login(String user) {
		IntroRegisteredLogin login = IntroRegisteredLoginTest.openFromModelChoice();
		IntroRegisteredLoginTest.login(login, user, "pw8");
		Intent home = next(login);
		Activity screen;
		// The login sends LED models to HomeLED and others to SmartRefHome, and each reaches
		// RefManager differently: navigateTo(3) on the former, onClickRefManager on the latter.
		if (home.getComponent().getClassName().equals(HomeLED.class.getName())) {
			HomeLED led = Robolectric.buildActivity(HomeLED.class, home).setup().get();
			led.navigateTo(3);
			screen = led;
		} else {
			SmartRefHome smart = Robolectric.buildActivity(SmartRefHome.class, home).setup().get();
			smart.onClickRefManager(null);
			screen = smart;
		}
		return Robolectric.buildActivity(RefManager.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	/** Login, RefManager, its smart saving overview, then delay defrost once the grid's schedules are made. */
	public static RefManagerDelayDefrostCapability delayDefrostCapability() {
		RefManager manager = login(USER);
		waitFor(() -> !manager.monitorDialog.isShowing());
		manager.findViewById(R.id.usButtonSmartSaving).performClick();
		RefManagerSmartSaving saving = open(manager, RefManagerSmartSaving.class);
		saving.findViewById(R.id.usButtonDelayDefrostCapability).performClick();
		RefManagerDelayDefrostCapability capability = open(saving, RefManagerDelayDefrostCapability.class);
		// Returns only once the grid home for USER has two schedules.
		waitFor(() -> standin.Grid.homes.containsKey(USER) && standin.Grid.homes.get(USER).schedules.size() == 2);
		return capability;
	}

	/** The model choice's Demo, then home's RefManager card. */
	public static RefManager demo() {
		IntroSelectModel model = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		model.findViewById(R.id.usButtonDemo).performClick();
		SmartRefHome home = Robolectric.buildActivity(SmartRefHome.class, shadowOf(model).getNextStartedActivity())
				.setup().get();
		home.onClickRefManager(null);
		return Robolectric.buildActivity(RefManager.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The text of the latest toast (the app's toasts carry their own layout). */
	public static String toast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		// Null when no toast has been shown.
		return toast == null ? null
				: ((android.widget.TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	public static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = next(from);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static Intent next(Activity screen) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the Intent it returns, so the array keeps it once seen
		// and the condition stays true when waitFor asserts it again.
		waitFor(() -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void waitFor(BooleanSupplier condition) {
		TestSteps.idleUntil(condition, 300, 20);
		// Fails the test if the condition still does not hold once the idling stops.
		assertTrue(condition.getAsBoolean());
	}
}
