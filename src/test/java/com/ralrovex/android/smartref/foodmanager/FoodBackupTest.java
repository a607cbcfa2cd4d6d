package com.ralrovex.android.smartref.foodmanager;

import static com.ralrovex.android.smartref.foodmanager.FoodFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import host.TestSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FoodBackupTest {

	private static ConnectionUtil app() {
		// The application object is itself the ConnectionUtil, so login and logout go straight
		// through it.
		return (ConnectionUtil) RuntimeEnvironment.getApplication();
	}

	/** Signs in through the app's own login call, against the stand-in, and opens the food manager from home. */
	private static FoodManagerMain signedIn(String user) throws Exception {
		Server server = Server.start();
		server.addAccount(user, "secret1").addDevice("101", "REF-TEST");
		// The password is passed Base64 encoded, and the login is confirmed with isLoggedIn before
		// any screen opens.
		app().login(user, Base64.encodeToString("secret1".getBytes(), Base64.DEFAULT), true);
		assertTrue(ConnectionUtil.isLoggedIn());
		// SmartRefHome is built from a plain Intent and not reached through the login screen.
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), SmartRefHome.class));
		home.findViewById(R.id.Bt_MonitoringAct).performClick();
		return (FoodManagerMain) next(home);
	}

	@After
	public void signOut() {
		TestSteps.logout();
	}

	private static String all(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void backupThenRestoreBringsTheFoodFileBack() throws Exception {
		FoodManagerMain main = signedIn("backup@example.com");
		stock(main, 1, 2);
		menu(main, R.string.send_to_phone);
		// The sync_toref toast marks the end of the backup, which holds two fridge foods and no
		// freezer foods.
		await(() -> main.getString(R.string.sync_toref).equals(toast()));

		// After the backup the freezer gets three foods. onResume refreshes the counters, so the
		// freezer reads /003.
		stock(main, 2, 3);
		main.onResume();
		assertEquals("/003", all(main, R.id.all_freezer));
		menu(main, R.string.load_from_phone);
		dialogOk();
		await(() -> main.getString(R.string.sync_success).equals(toast()));
		// The restore puts back the backed-up state, with the freezer at /000 and the fridge at
		// /002.
		await(() -> "/000".equals(all(main, R.id.all_freezer)));
		assertEquals("/002", all(main, R.id.all_refrigerator));
	}

	@Test
	public void restoreWithoutBackupSaysNoDataAndKeepsFood() throws Exception {
		FoodManagerMain main = signedIn("nobackup@example.com");
		stock(main, 1, 1);
		menu(main, R.string.load_from_phone);
		dialogOk();
		await(() -> main.getString(R.string.no_data).equals(toast()));
		FoodDatabase fdb = new FoodDatabase(main);
		// With no backup on the server, the one fridge food stored before is still there.
		assertEquals(1, fdb.countRefFoodInLoc(1));
		fdb.close();
	}

	@Test
	public void exitDialogSendsToFridgeThenLogsOut() throws Exception {
		signedIn("exit@example.com");
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), SmartRefHome.class));
		// Back on home opens the exit dialog. Its send-to-fridge choice runs a backup before
		// logging out, which is why the test waits for logout.
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.send_to_ref).performClick();
		await(() -> !ConnectionUtil.isLoggedIn());
		assertTrue(Server.start().calls.stream().anyMatch(p -> p.endsWith("FoodListBackupSvc")));
	}

	@Test
	public void loggedOutBackupAndRestoreAskToLogIn() throws Exception {
		FoodManagerMain main = signedIn("out@example.com");
		// Logging out after the screen is open leaves it running without a session. Both menu
		// items then only show please_login and open no confirm dialog.
		app().logout();
		menu(main, R.string.send_to_phone);
		assertEquals(main.getString(R.string.please_login), toast());
		menu(main, R.string.load_from_phone);
		assertEquals(main.getString(R.string.please_login), toast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
