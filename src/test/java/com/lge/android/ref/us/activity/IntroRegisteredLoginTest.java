/*
 * Checks the login screen end to end: model choice opens it, the entered credentials go to
 * standin.Server, and the result decides the next screen or dialog. It covers routing by model
 * type, the saved ID and auto-login preferences, and the network checks made before any request.
 * It also covers refusals and a server outage. Other test classes reuse its static network,
 * openFromModelChoice, login and waitForNext helpers. tearDown puts the server back up and resets
 * shared state so later classes start fresh.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.NotConnectNetworkDialog;
import com.lge.android.ref.us.dialog.NotMatchIdDialog;
import com.lge.android.ref.us.dialog.TimeoutDialog;
import com.lge.android.ref.us.dialog.UnauthorizedDialog;
import com.lge.android.ref.us.dialog.UseMobileNetworkDialog;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import host.TestSteps;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen (IntroRegisteredLogin with LoginDialog) against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class IntroRegisteredLoginTest {

	private standin.Server server;

	@Before
	public void setUp() throws Exception {
		server = standin.Server.start();
		// The server object may still be down from an earlier test, so it is brought up before the
		// accounts are added.
		server.down = false;
		server.addAccount("fridge@example.com", "pw1").addDevice("101", "GR-B100");
		server.addAccount("led@example.com", "pw2").addDevice("101", "Sig-L200");
		// An account with no device, for the product choice route.
		server.addAccount("new@example.com", "pw3");
		// This account's password is right, but the server is set to refuse it.
		server.addAccount("blocked@example.com", "pw5").unauthorized = true;
		network(true, false);
		RefConfig.setDemoMode(false);
	}

	/** Leaves the app's process-wide state as a fresh start has it, for the test classes after this one. */
	@After
	public void tearDown() {
		server.down = false;
		TestSteps.reset();
	}

	/**
	 * Sets the Wi-Fi and mobile network info the connectivity service reports, each connected or
	 * not independently; callers elsewhere use it to switch networks mid-test.
	 */
	public static void network(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
	}

	public static IntroRegisteredLogin openFromModelChoice() {
		IntroSelectModel model = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		model.findViewById(R.id.usButtonLogin).performClick();
		Intent intent = shadowOf(model).getNextStartedActivity();
		return Robolectric.buildActivity(IntroRegisteredLogin.class, intent).setup().get();
	}

	/**
	 * Only fills in the fields and clicks; callers wait for whatever result they expect.
	 */
	public static void login(IntroRegisteredLogin screen, String id, String password) {
		((EditText) screen.findViewById(R.id.usEditTextUserID)).setText(id);
		((EditText) screen.findViewById(R.id.usEditBoxPassword)).setText(password);
		screen.findViewById(R.id.usButtonLogin).performClick();
	}

	/**
	 * getNextStartedActivity removes the Intent it returns, so the array keeps it and the final
	 * assertion in waitFor still holds.
	 */
	public static Intent waitForNext(Activity screen) {
		Intent[] next = new Intent[1];
		waitFor(() -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	static Dialog waitForDialog(Class<? extends Dialog> type) {
		// Holds only when the latest dialog is of the given type and still showing, so a dialog
		// already closed from an earlier step does not count.
		waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	public static void waitFor(BooleanSupplier condition) {
		TestSteps.idleUntil(condition, 200, 25);
		// Fails the test if the condition is still false when idling stops.
		assertTrue(condition.getAsBoolean());
	}

	/** A fridge account logs in over Wi-Fi and opens home; the product counts as registered. */
	@Test
	public void loginOpensHome() {
		IntroRegisteredLogin screen = openFromModelChoice();
		((CheckBox) screen.findViewById(R.id.usCheckBoxRemeber)).setChecked(true);
		login(screen, "fridge@example.com", "pw1");
		Intent home = waitForNext(screen);
		assertEquals(SmartRefHome.class.getName(), home.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertTrue(ConnectionUtil.isLoggedIn());
		assertFalse(RefConfig.ledModel);
		assertEquals("GR-B100", RefConfig.modelName);
		assertTrue(server.sessions.containsKey(RefConfig.jsessionId));
		SharedPreferences prefs = screen.getSharedPreferences("usRefApp", 0);
		assertTrue(prefs.getBoolean("RegisteredProduct", false));
		assertEquals("fridge@example.com", prefs.getString("UserID", null));
		// The password field is saved as an empty string, not left absent.
		assertEquals("", prefs.getString("Password", null));
	}

	/** An LED model opens the LED home; an account without a fridge opens the product choice. */
	@Test
	public void ledModelAndNoDevice() {
		IntroRegisteredLogin screen = openFromModelChoice();
		login(screen, "led@example.com", "pw2");
		assertEquals(HomeLED.class.getName(), waitForNext(screen).getComponent().getClassName());
		assertTrue(RefConfig.ledModel);

		screen = openFromModelChoice();
		login(screen, "new@example.com", "pw3");
		assertEquals(IntroSelectProduct.class.getName(), waitForNext(screen).getComponent().getClassName());
	}

	/** Auto login (which also remembers the ID) logs in by itself on the next start. */
	@Test
	public void autoLoginOnNextStart() {
		IntroRegisteredLogin screen = openFromModelChoice();
		((EditText) screen.findViewById(R.id.usEditTextUserID)).setText("fridge@example.com");
		((EditText) screen.findViewById(R.id.usEditBoxPassword)).setText("pw1");
		((CheckBox) screen.findViewById(R.id.usCheckBoxAutoLogin)).setChecked(true);
		// Ticking auto login ticks remember as well.
		assertTrue(((CheckBox) screen.findViewById(R.id.usCheckBoxRemeber)).isChecked());

		// A fresh login screen started without an Intent reads the saved preferences, fills in the
		// ID and logs itself in.
		IntroRegisteredLogin next = Robolectric.buildActivity(IntroRegisteredLogin.class).setup().get();
		assertEquals("fridge@example.com", ((EditText) next.findViewById(R.id.usEditTextUserID)).getText().toString());
		assertEquals(SmartRefHome.class.getName(), waitForNext(next).getComponent().getClassName());
	}

	/** An empty ID, no network and a mobile network each stop before the server; mobile may go on. */
	@Test
	public void emptyIdNoNetworkAndMobileNetwork() {
		IntroRegisteredLogin screen = openFromModelChoice();
		login(screen, "", "pw1");
		// An empty ID only raises a toast; no dialog or request follows.
		assertEquals(screen.getString(R.string.us_toast_fill_in_id),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

		network(false, false);
		login(screen, "fridge@example.com", "pw1");
		// With no network at all, the dialog is already showing right after the click, without any
		// waiting.
		assertTrue(ShadowDialog.getLatestDialog() instanceof NotConnectNetworkDialog);

		network(false, true);
		login(screen, "fridge@example.com", "pw1");
		Dialog mobile = waitForDialog(UseMobileNetworkDialog.class);
		// Choosing Wi-Fi setup opens the system Wi-Fi settings instead of logging in.
		mobile.findViewById(R.id.usButtonSetupWifiNetwork).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		login(screen, "fridge@example.com", "pw1");
		// Accepting the mobile network lets the login go on to home.
		waitForDialog(UseMobileNetworkDialog.class).findViewById(R.id.usButtonPositive).performClick();
		assertEquals(SmartRefHome.class.getName(), waitForNext(screen).getComponent().getClassName());
	}

	/** Wrong ID or password and an unauthorized account give their dialogs; an unreachable server offers a retry. */
	@Test
	public void refusalsAndTimeout() {
		IntroRegisteredLogin screen = openFromModelChoice();
		// A wrong password and an unknown ID both give NotMatchIdDialog, which is closed each time
		// so the next login can show its own dialog.
		login(screen, "fridge@example.com", "wrong");
		waitForDialog(NotMatchIdDialog.class).findViewById(R.id.usButton).performClick();
		login(screen, "nobody@example.com", "pw1");
		waitForDialog(NotMatchIdDialog.class).findViewById(R.id.usButton).performClick();
		login(screen, "blocked@example.com", "pw5");
		waitForDialog(UnauthorizedDialog.class);
		// No refusal leaves the login screen.
		assertFalse(screen.isFinishing());

		// While the server is down the login times out and TimeoutDialog offers a retry; the retry
		// is clicked only after the server is back up, so it reaches home.
		server.down = true;
		login(screen, "fridge@example.com", "pw1");
		Dialog retry = waitForDialog(TimeoutDialog.class);
		server.down = false;
		retry.findViewById(R.id.usButtonPositive).performClick();
		assertEquals(SmartRefHome.class.getName(), waitForNext(screen).getComponent().getClassName());
	}
}
