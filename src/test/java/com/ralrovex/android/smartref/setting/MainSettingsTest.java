/*
 * Robolectric tests of the settings screens. Each test starts a fresh standin.Server with one
 * account and device and goes through AppSteps.openSettings. The standin.Device state map supplies
 * the fridge's network name under Push.SSID, and Push.release sets what the version check answers.
 * Both are set before the screens open. Text that comes from server replies is polled with
 * AppSteps.until, while results of main-thread clicks are checked at once.
 */
package com.ralrovex.android.smartref.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.smartref.us.mp2012.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Device;
import standin.Push;
import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsTest {

	/** Settings from HomeLED's sixth card: the user, the fridge's network, the alert toggles, logout. */
	@Test
	public void settingsShowFridgeNetworkKeepTogglesAndLogOut() throws Exception {
		Server server = Server.start();
		server.addAccount("set1@example.com", "pw-set1").addDevice("101", "SigR1");
		// The SSID is put before login, so it is in place whenever the settings screen asks the
		// device for it.
		Device.get().state.put(Push.SSID, "Kitchen-5G");
		MainSettingsActivity settings = AppSteps.openSettings("set1@example.com", "pw-set1");
		TextView apName = settings.findViewById(R.id.usTextViewSetApName);
		// The network name arrives after a request, so it is polled. The user id comes from the
		// login and is read directly.
		assertTrue(AppSteps.until(() -> "Kitchen-5G".equals(apName.getText().toString())));
		assertEquals("set1@example.com", ((TextView) settings.findViewById(R.id.usTextViewSetId)).getText().toString());

		// These clicks write the usRefApp prefs at once. The defaults given to getBoolean are the
		// opposite values, so a missing key fails both checks.
		settings.findViewById(R.id.usCheckIcePlusOff).performClick();
		settings.findViewById(R.id.usCheckDoorOpenOn).performClick();
		SharedPreferences prefs = settings.getSharedPreferences("usRefApp", 0);
		assertFalse(prefs.getBoolean("IcePlus", true));
		assertTrue(prefs.getBoolean("DoorOpen", false));

		// Logout starts IntroRegisteredLogin and clears AutoLogin before returning, but the app's
		// login state and the server session end later, hence the two polls.
		settings.findViewById(R.id.usButtonLogout).performClick();
		assertEquals(IntroRegisteredLogin.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs.getBoolean("AutoLogin", true));
		assertTrue(AppSteps.until(() -> !ConnectionUtil.isLoggedIn()));
		// sessions maps session ids to user names, so the user missing from its values means no
		// session of that account remains.
		assertTrue(AppSteps.until(() -> !server.sessions.containsValue("set1@example.com")));
	}

	/** The fridge without a home network shows Not Connected. */
	@Test
	public void fridgeWithoutNetworkShowsNotConnected() throws Exception {
		Server.start().addAccount("set2@example.com", "pw-set2").addDevice("101", "SigR2");
		// With no SSID key in the device state, the screen shows the literal text Not Connected.
		Device.get().state.remove(Push.SSID);
		MainSettingsActivity settings = AppSteps.openSettings("set2@example.com", "pw-set2");
		TextView apName = settings.findViewById(R.id.usTextViewSetApName);
		assertTrue(AppSteps.until(() -> "Not Connected".equals(apName.getText().toString())));
	}

	/**
	 * Each caller passes its own user name and calls Push.release before this, so the release is
	 * set before the version screen is set up.
	 */
	private MainSettingsSubVerInfoActivity openVersion(String user) throws Exception {
		Server.start().addAccount(user, "pw-ver").addDevice("101", "SigV1");
		MainSettingsActivity settings = AppSteps.openSettings(user, "pw-ver");
		settings.findViewById(R.id.usCheckVersion).performClick();
		return Robolectric.buildActivity(MainSettingsSubVerInfoActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	/** Version: current and latest from the check; update opens the market address it returned (a query with &). */
	@Test
	public void versionShowsLatestAndOpensMarket() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The market address has an & in its query, and the test expects it unchanged as the
		// started Intent's data.
		Push.release(pkg, "1.2.0", "market://details?id=" + pkg + "&referrer=settings");
		MainSettingsSubVerInfoActivity version = openVersion("ver1@example.com");
		Button update = version.findViewById(R.id.btn_version_update);
		assertTrue(AppSteps.until(update::isEnabled));
		// Both versions are shown as V followed by the version name: the installed 1.0 and the
		// released 1.2.0.
		assertEquals("V 1.0", ((TextView) version.findViewById(R.id.text_cur_ver)).getText().toString());
		assertEquals("V 1.2.0", ((TextView) version.findViewById(R.id.text_new_ver)).getText().toString());
		update.performClick();
		Intent market = shadowOf(version).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + pkg + "&referrer=settings", market.getDataString());
	}

	/** A check the server refuses (no release known) leaves update off and shows the installed version. */
	@Test
	public void refusedVersionCheckKeepsUpdateOff() throws Exception {
		Push.release(RuntimeEnvironment.getApplication().getPackageName(), null, null);
		MainSettingsSubVerInfoActivity version = openVersion("ver2@example.com");
		TextView latest = version.findViewById(R.id.text_new_ver);
		// The latest field is polled until it shows the installed version, which marks the refused
		// check as done before the button is read.
		assertTrue(AppSteps.until(() -> "V 1.0".equals(latest.getText().toString())));
		assertFalse(((Button) version.findViewById(R.id.btn_version_update)).isEnabled());
	}
}
