/*
 * Drives the send-to-oven button of the Baked Salmon oven recipe against a test server and checks
 * what that server records. setUp starts the server, gives it one account with one device and logs
 * out, so each test begins as a guest. loggedInBakedSalmon logs in through the Login screen and
 * walks home, Recipe, Oven, Baking, Baked Salmon. Afterwards the tests read the server's shared
 * state: the request paths in server.calls, counted by count, and the course stored per oven id in
 * standin.Recipes.ovenCourses.
 */
package com.ralrovex.android.smartref.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.dialog.OvenOkDialog;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.smartref.login.Login;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import host.TestSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: an oven recipe's Recipe_Data sent to the account's oven through OvenContentsUpdateSvc. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class OvenSendTest {

	/**
	 * Request path of the send call; comparing count(SEND) before and after a tap shows whether a
	 * send request reached the server.
	 */
	private static final String SEND = "/lgehadm/api/Contents/OvenContentsUpdateSvc";

	private standin.Server server;
	private standin.Server.Account account;

	@Before
	public void setUp() throws Exception {
		server = standin.Server.start();
		account = server.addAccount("cook@example.com", "oven42");
		// The second test depends on this being the account's only device and on it not being an
		// oven: sending then shows the oven dialog and makes no request.
		account.addDevice("101", "GR-A");
		TestSteps.logout();
	}

	/** Logs in on the home screen's login, then opens Oven > Baking > Baked Salmon. */
	private OvenRecipeDetailActivity loggedInBakedSalmon() {
		// Opens Login directly, with intent.login.except_intro set, instead of going through the
		// intro screens.
		Login login = (Login) RecipeFlow.start(new Intent(RuntimeEnvironment.getApplication(), Login.class)
				.putExtra("intent.login.except_intro", true));
		((EditText) login.findViewById(R.id.login_account)).setText("cook@example.com");
		((EditText) login.findViewById(R.id.login_password)).setText("oven42");
		login.onClickLogin(null);
		// Login completes asynchronously. Waiting until the screen finishes, and only then
		// checking isLoggedIn, makes a failed login fail here rather than at a later step.
		RecipeFlow.waitFor(login::isFinishing);
		assertTrue(ConnectionUtil.isLoggedIn());
		SmartRefHome home = (SmartRefHome) RecipeFlow.start(new Intent(login, SmartRefHome.class));
		return bakedSalmon(home);
	}

	private static OvenRecipeDetailActivity bakedSalmon(SmartRefHome home) {
		home.onClickRecipe(null);
		RecipeMain main = (RecipeMain) RecipeFlow.next(home);
		main.onClickOven(null);
		Activity menu = RecipeFlow.next(main);
		// Row 1 of the oven menu is Baking, since row 0 opens favourites, and row 0 of Baking is
		// Baked Salmon. Each tapRow builds the screen that its tap started.
		return (OvenRecipeDetailActivity) RecipeFlow.tapRow(RecipeFlow.tapRow(menu, R.id.listview, 1), R.id.listview, 0);
	}

	/**
	 * Returns the deviceId of the account's first device whose deviceType is "301", or null when
	 * it has none. The asserts look up the stored course under that id.
	 */
	private static String ovenId(standin.Server.Account account) {
		for (java.util.Map<String, String> d : account.devices) {
			if ("301".equals(d.get("deviceType"))) {
				return d.get("deviceId");
			}
		}
		return null;
	}

	/** Logged in with an oven: the recipe's data reaches that oven and the sent toast shows; a lost session logs in again and resends once. */
	@Test
	public void sendsTheRecipeToTheOvenAndResendsAfterALostSession() {
		// The oven is added before loggedInBakedSalmon, so the account already has it when the app
		// logs in.
		account.addDevice("301", "OV-B");
		OvenRecipeDetailActivity detail = loggedInBakedSalmon();
		detail.onClickSendToOven(null);
		// Sending is asynchronous, so the wait polls until the latest toast text equals
		// send_tooven.
		RecipeFlow.waitFor(() -> detail.getString(R.string.send_tooven).equals(RecipeFlow.toast()));
		assertEquals("0B01A0190014", standin.Recipes.ovenCourses.get(ovenId(account)));

		// Login count before the session is lost; the last assert compares against it.
		int logins = count("/lgehadm/api/User/Login_v3");
		server.sessions.clear(); // the server forgets the session
		// Clearing the stored courses and the toasts means the wait and the assert below can pass
		// only on what the resend produces, not on the first send.
		standin.Recipes.ovenCourses.clear();
		ShadowToast.reset();
		detail.onClickSendToOven(null);
		RecipeFlow.waitFor(() -> detail.getString(R.string.send_tooven).equals(RecipeFlow.toast()));
		assertEquals("0B01A0190014", standin.Recipes.ovenCourses.get(ovenId(account)));
		// Exactly one more Login_v3 call shows that the app logged in again once and then resent,
		// rather than retrying repeatedly.
		assertEquals(logins + 1, count("/lgehadm/api/User/Login_v3"));
	}

	/** Not logged in: a toast and no request; logged in without an oven: the oven dialog; no network: toast and the login screen. */
	@Test
	public void notLoggedInNoOvenOrNoNetwork() {
		// The guest path opens SmartRefHome without logging in; setUp has already logged out.
		SmartRefHome guest = (SmartRefHome) RecipeFlow.start(new Intent(RuntimeEnvironment.getApplication(), SmartRefHome.class));
		OvenRecipeDetailActivity detail = bakedSalmon(guest);
		int sends = count(SEND);
		detail.onClickSendToOven(null);
		// There is no wait here: the please_login toast shows at once, and the unchanged count
		// proves no request was made.
		assertEquals(detail.getString(R.string.please_login), RecipeFlow.toast());
		assertEquals(sends, count(SEND));

		// Same test, now logged in, but the account still holds only the device from setUp.
		OvenRecipeDetailActivity noOven = loggedInBakedSalmon();
		noOven.onClickSendToOven(null);
		RecipeFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OvenOkDialog);
		assertEquals(sends, count(SEND)); // no oven device kept: nothing is sent

		ConnectivityManager cm = (ConnectivityManager) noOven.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		noOven.onClickSendToOven(null);
		assertEquals(noOven.getString(R.string.network_notconnected), RecipeFlow.toast());
		// Without a network the screen starts IntroRegisteredLogin and finishes itself.
		Intent next = shadowOf(noOven).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(IntroRegisteredLogin.class.getName(), next.getComponent().getClassName());
		assertTrue(noOven.isFinishing());
	}

	private int count(String path) {
		// Holds the lock of the recorded-paths list while scanning it, so a writer using the same
		// lock cannot change it mid-loop. For example, if Login_v3 appears three times, the count
		// is 3.
		synchronized (server.calls) {
			int n = 0;
			for (String p : server.calls) {
				n += p.equals(path) ? 1 : 0;
			}
			return n;
		}
	}
}
