/*
 * Logs an LED-model account in and checks that the resulting HomeLED routes each button and the
 * settings gallery card to its feature screen. It also covers logout ending the server session, a
 * guest being told to log in before the fridge manager, and back needing two presses to close.
 * setUp starts signed out on Wi-Fi with demo mode off, and tearDown resets shared state
 * afterwards.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.smartref.diagnosis.SmartDiagnosisMain;
import com.ralrovex.android.smartref.foodmanager.FoodManagerMain;
import com.ralrovex.android.smartref.grocery.Grocery;
import com.ralrovex.android.smartref.recipe.RecipeMain;
import com.ralrovex.android.smartref.setting.MainSettingsActivity;
import com.ralrovex.android.smartref.us.mp2012.R;

import host.TestSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The LED home, as the login opens it for an LED model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class HomeLEDTest {

	private standin.Server server;

	@Before
	public void setUp() throws Exception {
		server = standin.Server.start();
		// The single account this class logs in with, owning an LED model.
		server.addAccount("ledhome@example.com", "pw").addDevice("101", "Sig-L300");
		IntroRegisteredLoginTest.network(true, false);
		RefConfig.setDemoMode(false);
		// Clears any login left by an earlier test so the login screen is actually used.
		TestSteps.logout();
	}

	/** Leaves the app's process-wide state as a fresh start has it, for the test classes after this one. */
	@After
	public void tearDown() {
		TestSteps.reset();
	}

	private static HomeLED loggedInHome() {
		IntroRegisteredLogin login = IntroRegisteredLoginTest.openFromModelChoice();
		IntroRegisteredLoginTest.login(login, "ledhome@example.com", "pw");
		// The login must route this LED model to HomeLED; any other next screen fails here.
		Intent intent = IntroRegisteredLoginTest.waitForNext(login);
		assertEquals(HomeLED.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HomeLED.class, intent).setup().get();
	}

	/**
	 * Each check takes the started Intent off the queue, so the next call sees only its own
	 * click's Intent.
	 */
	private static void opens(HomeLED home, int button, Class<?> screen) {
		home.findViewById(button).performClick();
		assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Each button and card opens its feature, the settings card included. */
	@Test
	public void buttonsAndCardsOpenTheirScreens() {
		HomeLED home = loggedInHome();
		opens(home, R.id.Bt_MonitoringAct, FoodManagerMain.class);
		opens(home, R.id.Bt_RecipesAct, RecipeMain.class);
		opens(home, R.id.Bt_ShoppingListAct, Grocery.class);
		opens(home, R.id.Bt_TimerAct, RefManager.class);
		opens(home, R.id.Bt_DiagnosisAct, SmartDiagnosisMain.class);
		opens(home, R.id.Bt_SettingsAct, MainSettingsActivity.class);
		// The gallery item at position 11 is expected to open settings, like the settings button.
		home.gallery.performItemClick(null, 11, 0);
		assertEquals(MainSettingsActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Logout ends the session and opens the login; a guest needs a login for the fridge manager; back twice closes. */
	@Test
	public void logoutGuestAndBack() {
		HomeLED home = loggedInHome();
		// Taken before logout so the test can check that the server dropped this session.
		String session = RefConfig.jsessionId;
		home.findViewById(R.id.login_logout_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ConnectionUtil.isLoggedIn());
		assertFalse(server.sessions.containsKey(session));
		assertEquals(IntroRegisteredLogin.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());

		// With no user ID, a HomeLED started without an Intent acts as a guest.
		RefConfig.userId = null;
		HomeLED guest = Robolectric.buildActivity(HomeLED.class).setup().get();
		guest.findViewById(R.id.Bt_TimerAct).performClick();
		assertEquals(guest.getString(R.string.please_login),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		// The first back press alone leaves the screen open.
		guest.onBackPressed();
		assertFalse(guest.isFinishing());
		guest.onBackPressed();
		assertTrue(guest.isFinishing());
	}
}
