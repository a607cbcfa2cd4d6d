/*
 * Tests the Login screen against the standin.Server through the real activity code. Each test gets
 * a new server with one account holding two devices and starts logged out; TestSteps.reset
 * afterwards clears the app's static login state. The cases cover a login for a result from photo
 * transfer, a login from home, refused input, remembered and automatic login, nothing being kept
 * without remember, and the splash and guest entry. Logins finish on a background path, so the
 * tests wait on the main looper through waitFor instead of asserting right after the click.
 */
package com.ralrovex.android.smartref.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lge.android.ref.us.activity.FridgeFlow;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.view.FusionCheckBox;
import com.ralrovex.android.smartref.phototransfer.PhotoTransferGallery;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;
import com.ralrovex.android.smartref.us.mp2012.SmartRefIntro;

import host.TestSteps;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The second login screen, as the screens that need a login for a result open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LoginTest {

	/**
	 * A new server per test, kept so that a test can read the request paths it received.
	 */
	private standin.Server server;

	@Before
	public void setUp() throws Exception {
		// The two devices added below are what the first test expects the logged-in user to hold.
		server = standin.Server.start();
		standin.Server.Account account = server.addAccount("sam@example.com", "secret1");
		account.addDevice("101", "GR-A");
		account.addDevice("301", "OV-B");
		// Each test starts logged out, whatever state an earlier test left.
		TestSteps.logout();
	}

	/** Leaves the app's process-wide state as a fresh start has it, for the test classes after this one. */
	@After
	public void tearDown() {
		TestSteps.reset();
	}

	/** Photo transfer, not logged in, asks Login for a result; a login returns RESULT_OK with every device. */
	@Test
	public void loginForResultReturnsOkAndKeepsEveryDevice() {
		PhotoTransferGallery gallery = Robolectric.buildActivity(PhotoTransferGallery.class).setup().get();
		// Login is built from the very intent that the gallery started for a result, so it sees
		// the same extras that the gallery sent.
		Intent intent = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Login.class.getName(), intent.getComponent().getClassName());

		Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
		// A login requested for a result hides the guest button.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.guest).getVisibility());
		// Drains every activity that Login started on creation and checks that none is the splash;
		// an empty list passes.
		for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
			assertFalse(SmartRefIntro.class.getName().equals(next.getComponent().getClassName()));
		}
		type(login, "sam@example.com", "secret1");
		login.onClickLogin(null);
		// Login runs off the main thread; the test continues only once the screen is finishing.
		waitFor(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The application object is a ConnectionUtil, which holds the current user and the userId
		// field.
		ConnectionUtil util = (ConnectionUtil) login.getApplication();
		assertTrue(ConnectionUtil.isLoggedIn());
		assertEquals(2, util.getCurrentUser().getDevices().size());
		assertEquals("sam@example.com", util.userId);
	}

	/** Home's login button (logged out) opens Login without the splash; a login restores and opens home. */
	@Test
	public void homeLoginButtonLogsInAndReturnsHome() {
		SmartRefHome home = Robolectric.buildActivity(SmartRefHome.class,
				new Intent().putExtra("guest_launch", "guest")).setup().get();
		home.findViewById(R.id.login_logout_btn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Login.class.getName(), intent.getComponent().getClassName());

		Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.guest).getVisibility());
		// No activity is started on creation here, so no splash appears when home opens Login.
		assertNull(shadowOf(login).getNextStartedActivity());
		type(login, "sam@example.com", "secret1");
		login.onClickLogin(null);
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the first non-null result is
		// kept in next[0] and later polls do not read the next, empty slot.
		waitFor(() -> next[0] != null || (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		assertEquals(SmartRefHome.class.getName(), next[0].getComponent().getClassName());
		assertTrue(login.isFinishing());
		// A successful login from home sends a request whose path ends in FoodListRestoreSvc to
		// the server.
		assertTrue(server.calls.stream().anyMatch(path -> path.endsWith("/FoodListRestoreSvc")));
	}

	/** A wrong password and an empty field each give their toast and keep the screen. */
	@Test
	public void wrongPasswordAndEmptyFieldAreRefused() {
		Login login = Robolectric.buildActivity(Login.class,
				new Intent().putExtra("intent.login.just_finish", true)).setup().get();
		type(login, "sam@example.com", "");
		login.onClickLogin(null);
		// The empty-password toast is checked at once, without waiting, so it appears before any
		// server call.
		assertEquals(login.getString(R.string.login_null), toast());

		type(login, "sam@example.com", "wrong");
		login.onClickLogin(null);
		// The wrong-password answer comes from the server, so its toast appears only after the
		// looper has run.
		waitFor(() -> login.getString(R.string.login_notmatchpwd).equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(ConnectionUtil.isLoggedIn());
	}

	/** Remember and auto login keep the account; the next Login fills it in and logs in by itself. */
	@Test
	public void rememberAndAutoLoginLogInOnTheNextStart() {
		Intent intent = new Intent().putExtra("intent.login.just_finish", true);
		ActivityController<Login> controller = Robolectric.buildActivity(Login.class, intent).setup();
		Login first = controller.get();
		((FusionCheckBox) first.findViewById(R.id.check_auto)).performClick();
		assertTrue(((FusionCheckBox) first.findViewById(R.id.check_remember)).isChecked());
		type(first, "sam@example.com", "secret1");
		first.onClickLogin(null);
		waitFor(first::isFinishing);
		// The account is read back by the next Login, and it is kept only after this pause.
		controller.pause();

		Login next = Robolectric.buildActivity(Login.class, intent).setup().get();
		assertEquals("sam@example.com", ((EditText) next.findViewById(R.id.login_account)).getText().toString());
		// The second screen fills in the account and finishes with RESULT_OK without onClickLogin,
		// so it logs in by itself.
		waitFor(next::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
	}

	/** Without remember, a login keeps neither the account nor the password once the screen pauses. */
	@Test
	public void withoutRememberNothingIsKept() {
		ActivityController<Login> controller = Robolectric.buildActivity(Login.class,
				new Intent().putExtra("intent.login.just_finish", true)).setup();
		Login login = controller.get();
		type(login, "sam@example.com", "secret1");
		login.onClickLogin(null);
		waitFor(login::isFinishing);
		controller.pause();
		// Both keys in the serv preferences read back null after a login without remember.
		android.content.SharedPreferences prefs = login.getSharedPreferences("serv", 0);
		assertNull(prefs.getString("account1", null));
		assertNull(prefs.getString("account2", null));
	}

	/** Opened plainly it shows the splash first; the guest button opens home as a guest. */
	@Test
	public void splashUnlessToldAndGuest() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// Opened with no intent extras, Login starts the splash first.
		assertEquals(SmartRefIntro.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.guest).performClick();
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(SmartRefHome.class.getName(), home.getComponent().getClassName());
		// The guest button passes guest_launch with the value guest to home and finishes Login.
		assertEquals("guest", home.getStringExtra("guest_launch"));
		assertTrue(login.isFinishing());
	}

	/**
	 * Only fills both fields; the caller still has to call onClickLogin.
	 */
	static void type(Login login, String account, String password) {
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
	}

	static String toast() {
		return FridgeFlow.toast();
	}

	/**
	 * After idleUntil, one more main-looper idle runs whatever the last step posted, and the final
	 * assert fails the test if the condition never held.
	 */
	static void waitFor(BooleanSupplier condition) {
		TestSteps.idleUntil(condition, 200, 25);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}
}
