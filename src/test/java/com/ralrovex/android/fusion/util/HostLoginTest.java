/*
 * Checks that ConnServiceUtil, the application class, binds the host program's integrated-home
 * service at start and follows that service's logins. Each test picks an application subclass
 * through @Config. HostedApp installs IntegratedHome before the app's own onCreate, and
 * SignedInHostApp also signs a user in before that point. bound() idles the main looper and
 * returns the bound app, whose userId, deviceId and cookie are compared with the Server's accounts
 * and sessions.
 */
package com.ralrovex.android.fusion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ralrovex.android.smartref.setting.MemberAuthenticator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.IntegratedHome;
import standin.Server;

/** The login that the host program's integrated-home service hands the app it binds at start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostLoginTest.HostedApp.class)
public class HostLoginTest {

	/** The app as installed on a phone that has the host program: its service is there before the app starts. */
	public static class HostedApp extends ConnServiceUtil {
		@Override
		public void onCreate() {
			// Installed before super.onCreate, so the service already exists when the app starts.
			IntegratedHome.install(this);
			// Granted before super.onCreate, so the permission is already in place during the
			// app's start.
			shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			super.onCreate();
		}
	}

	/** The same phone where the user already signed in at the host before the app started. */
	public static class SignedInHostApp extends ConnServiceUtil {
		@Override
		public void onCreate() {
			IntegratedHome.install(this);
			try {
				// The account and its device exist on the server before the sign-in, so the host
				// has an active profile by the time the app binds.
				Server.start().addAccount("host3@example.com", "pw-host3").addDevice("101", "SigH3");
				IntegratedHome.signIn("host3@example.com", "pw-host3");
			} catch (Exception e) {
				// onCreate cannot throw checked exceptions, so a setup failure is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
			super.onCreate();
		}
	}

	/** Bound at start, the host's active profile logs the app in. */
	@Test
	@Config(application = SignedInHostApp.class)
	public void activeHostProfileLogsAppInAtStart() throws Exception {
		ConnServiceUtil app = bound();
		assertTrue(ConnectionUtil.isLoggedIn());
		assertEquals("host3@example.com", app.userId);
		// The expected deviceId is the one addDevice recorded for this account.
		assertEquals(Server.start().accounts.get("host3@example.com").devices.get(0).get("deviceId"), app.deviceId);
		assertEquals("host3@example.com", Server.start().sessions.get(app.cookie));
	}

	private static ConnServiceUtil bound() {
		ConnServiceUtil app = (ConnServiceUtil) RuntimeEnvironment.getApplication();
		// Runs the posted work so the binding has completed before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.serviceBound);
		assertNotNull(app.userService);
		return app;
	}

	/**
	 * The host's login logs the app in (state, cookie, the fridge's device id). The host hands over
	 * no password, so no member login starts; nothing throws, on any thread.
	 */
	@Test
	public void hostLoginLogsAppInWithoutThrowing() throws Exception {
		List<Throwable> uncaught = new CopyOnWriteArrayList<>();
		// Collects exceptions from any thread, including background ones JUnit would not report.
		// The previous handler is restored in finally.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		try {
			Server server = Server.start();
			Map<String, String> fridge = server.addAccount("host1@example.com", "pw-host1").addDevice("101", "SigH1");
			// The status is set to -1 up front, so that a member login starting would change it.
			// The check after the sleep shows it stayed.
			MemberAuthenticator.setStatus(-1);
			ConnServiceUtil app = bound();
			assertFalse(ConnectionUtil.isLoggedIn());

			IntegratedHome.signIn("host1@example.com", "pw-host1");
			assertTrue(ConnectionUtil.isLoggedIn());
			assertEquals(fridge.get("deviceId"), app.deviceId);
			assertEquals("host1@example.com", server.sessions.get(app.cookie));
			// Gives background work time to run before checking that no member login started and
			// nothing threw.
			Thread.sleep(500);
			assertEquals(-1, MemberAuthenticator.status);
			assertEquals(List.of(), uncaught);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** A wrong password at the host leaves the app logged out. */
	@Test
	public void failedHostLoginLeavesAppLoggedOut() throws Exception {
		Server.start().addAccount("host2@example.com", "pw-host2").addDevice("101", "SigH2");
		ConnServiceUtil app = bound();
		// Signs in with a password that differs from the one the account was added with.
		IntegratedHome.signIn("host2@example.com", "wrong");
		assertFalse(ConnectionUtil.isLoggedIn());
		// A failed host login leaves no cookie behind.
		assertNull(app.cookie);
	}
}
