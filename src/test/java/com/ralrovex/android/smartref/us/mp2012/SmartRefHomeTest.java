/*
 * Robolectric tests of SmartRefHome, reached either through the login screen (loggedInHome) or
 * with a guest_launch extra (guestHome). setUp starts a fresh standin.Server with one account and
 * device, sets the phone's network, turns demo mode off, mounts external storage and ends any
 * leftover session. tearDown runs TestSteps.reset because RefConfig and the session are static and
 * outlive the test. Started screens are read with getNextStartedActivity, which removes each
 * Intent it returns, so each check sees only what its own click started.
 */
package com.ralrovex.android.smartref.us.mp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.lge.android.ref.us.activity.IntroRegisteredLoginTest;
import com.lge.android.ref.us.activity.RefManager;
import com.ralrovex.android.fusion.dialog.ButtonSelectDialog;
import com.ralrovex.android.fusion.dialog.ExitDialog;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.smartref.diagnosis.SmartDiagnosisMain;
import com.ralrovex.android.smartref.foodmanager.FoodManagerMain;
import com.ralrovex.android.smartref.grocery.Grocery;
import com.ralrovex.android.smartref.login.Login;
import com.ralrovex.android.smartref.recipe.RecipeMain;

import host.TestSteps;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Home (SmartRefHome) as the login opens it, and as a guest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp", shadows = host.PlatformManagedDialogs.class)
public class SmartRefHomeTest {

	/**
	 * Kept so tests can check its sessions map after login and logout.
	 */
	private standin.Server server;

	@Before
	public void setUp() throws Exception {
		server = standin.Server.start();
		server.addAccount("home@example.com", "pw").addDevice("101", "GR-H300");
		IntroRegisteredLoginTest.network(true, false);
		RefConfig.setDemoMode(false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Ends a session left by an earlier test, so both kinds of home start from a logged-out
		// app.
		TestSteps.logout();
	}

	/** Leaves the app's process-wide state as a fresh start has it, for the test classes after this one. */
	@After
	public void tearDown() {
		TestSteps.reset();
	}

	static SmartRefHome loggedInHome() {
		IntroRegisteredLogin login = IntroRegisteredLoginTest.openFromModelChoice();
		IntroRegisteredLoginTest.login(login, "home@example.com", "pw");
		// SmartRefHome is built from the Intent the login itself started, so it gets whatever
		// extras the login put on it.
		Intent intent = IntroRegisteredLoginTest.waitForNext(login);
		return Robolectric.buildActivity(SmartRefHome.class, intent).setup().get();
	}

	static SmartRefHome guestHome() {
		// The guest_launch extra set to guest opens the home as a guest, without any login.
		return Robolectric.buildActivity(SmartRefHome.class,
				new Intent().putExtra("guest_launch", "guest")).setup().get();
	}

	/**
	 * Clicks the button and requires the next started screen to be exactly the given class.
	 */
	private static void opens(SmartRefHome home, int button, Class<?> screen) {
		home.findViewById(button).performClick();
		assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private static String toast() {
		// The app's toasts carry a custom layout, so the text is read from its toast_text view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** After login, each button of the row and the selected card open their feature. */
	@Test
	public void buttonsAndCardsOpenTheirScreens() {
		SmartRefHome home = loggedInHome();
		opens(home, R.id.Bt_MonitoringAct, FoodManagerMain.class);
		opens(home, R.id.Bt_RecipesAct, RecipeMain.class);
		opens(home, R.id.Bt_ShoppingListAct, Grocery.class);
		opens(home, R.id.Bt_TimerAct, RefManager.class);
		opens(home, R.id.Bt_DiagnosisAct, SmartDiagnosisMain.class);
		home.findViewById(R.id.Bt_TransferAct).performClick();
		// Photo transfer shows a ButtonSelectDialog instead of starting a screen.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ButtonSelectDialog);

		int selected = home.gallery.getSelectedItemPosition();
		home.gallery.performItemClick(null, selected + 1, 0);
		// Clicking a card other than the selected one starts nothing.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		// Position 8 is made the selected card first, and clicking it then opens Grocery.
		home.gallery.setSelection(8);
		home.gallery.performItemClick(null, 8, 0);
		assertEquals(Grocery.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** A guest gets a toast for the fridge manager and photo transfer; the login button opens Login without its splash. */
	@Test
	public void guestNeedsLogin() {
		SmartRefHome home = guestHome();
		// For a guest, the fridge manager button shows please_login and starts no screen.
		home.findViewById(R.id.Bt_TimerAct).performClick();
		assertEquals(home.getString(R.string.please_login), toast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.Bt_TransferAct).performClick();
		assertEquals(home.getString(R.string.please_login), toast());

		home.findViewById(R.id.login_logout_btn).performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("intent.login.except_intro", false));
		assertTrue(home.isFinishing());
	}

	/** The logout button ends the server session, turns auto login off and opens the login screen. */
	@Test
	public void logoutButton() {
		SmartRefHome home = loggedInHome();
		// AutoLogin is set to true first. The false read after logout, with true as its default,
		// shows the key was written as false.
		home.getSharedPreferences("usRefApp", 0).edit().putBoolean("AutoLogin", true).commit();
		// The session id the server keyed at login. Its removal from sessions shows the logout
		// reached the server.
		String session = RefConfig.jsessionId;
		assertTrue(server.sessions.containsKey(session));
		home.findViewById(R.id.login_logout_btn).performClick();
		// Unlike the settings logout, the effects here are checked right after the click, without
		// polling.
		assertFalse(ConnectionUtil.isLoggedIn());
		assertFalse(server.sessions.containsKey(session));
		assertFalse(home.getSharedPreferences("usRefApp", 0).getBoolean("AutoLogin", true));
		assertEquals(IntroRegisteredLogin.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Back: a guest closes on the second press; logged in, the exit dialog cancels or logs out. */
	@Test
	public void backTwiceOrExitDialog() {
		SmartRefHome guest = guestHome();
		// The first press does not finish the guest home but shows the close toast. The second
		// press finishes it.
		guest.onBackPressed();
		assertFalse(guest.isFinishing());
		assertEquals(guest.getString(R.string.us_toast_backpressed_close), toast());
		guest.onBackPressed();
		assertTrue(guest.isFinishing());

		SmartRefHome home = loggedInHome();
		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitDialog);
		// Cancel dismisses the exit dialog and keeps the session.
		exit.findViewById(R.id.dialog_cancel_button).performClick();
		assertFalse(exit.isShowing());
		assertTrue(ConnectionUtil.isLoggedIn());
		home.onBackPressed();
		// A second Back shows a new exit dialog, whose logout button ends the session and finishes
		// the home.
		ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
		assertFalse(ConnectionUtil.isLoggedIn());
		assertTrue(home.isFinishing());
	}

	/** The arrows scroll the button row by one button; the menu shows the licence. */
	@Test
	public void arrowsAndLicence() {
		SmartRefHome home = guestHome();
		// Runs 100 ms of main looper time first, so tasks posted during setup have run before the
		// arrows are clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		home.rightButton.performClick();
		assertTrue(home.scrollView.getScrollX() > 0);
		home.leftButton.performClick();
		// Left after right returns the row exactly to 0, so both arrows move by the same step.
		assertEquals(0, home.scrollView.getScrollX());

		// Menu item id 1 leads to an AlertDialog titled open_source_license.
		home.onOptionsItemSelected(new RoboMenuItem(1));
		AlertDialog licence = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.open_source_license), shadowOf(licence).getTitle().toString());
	}
}
