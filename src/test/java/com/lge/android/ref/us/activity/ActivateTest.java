/*
 * Robolectric tests of IntroActivate against a test server and a shadowed host Wi-Fi. setUp gives
 * every test a fresh account and a random UUID, which the device reports as its setup id. handOver
 * opens the screen on a prepared intent and waits for the activate dialog or for the screen to
 * finish; waitForRegistration then waits for finishing or for the failure dialog. Each test checks
 * the device state, RefConfig, the phone's Wi-Fi, the next screen and the accounts' device lists.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.ActivateDialog;
import com.lge.android.ref.us.dialog.ActivateFailDialog;
import com.ralrovex.android.smartref.setting.MainSettingsActivity;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Handing the home network to the fridge through its own network, then registering it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp", shadows = HostWifi.class)
public class ActivateTest {

	private standin.Server server;
	private standin.Server.Account account;
	private String fridge;

	@Before
	public void setUp() throws Exception {
		server = SetupFlow.start();
		account = server.addAccount("new@example.com", "pw1");
		// A random id per test lets the asserts tell this fridge from any other device.
		fridge = UUID.randomUUID().toString();
		standin.Device.get().state.put("setupUuid", fridge);
	}

	private IntroActivate handOver(Intent intent) {
		IntroActivate activate = SetupFlow.open(IntroActivate.class, intent);
		SetupFlow.waitFor(() -> SetupFlow.dialog() instanceof ActivateDialog || activate.isFinishing(), 40);
		return activate;
	}

	private void waitForRegistration(IntroActivate activate) {
		SetupFlow.waitFor(() -> activate.isFinishing() || SetupFlow.dialog() instanceof ActivateFailDialog, 40);
	}

	/** The fridge gets the home network, the phone goes home, the product registers and the login then finds it. */
	@Test
	public void handsOverRegistersAndLogsIn() {
		IntroActivate activate = handOver(SetupFlow.toHandOver("new@example.com", "pw1"));
		// The device's state map records what the phone handed over.
		Map<String, Object> kept = standin.Device.get().state;
		assertEquals("Home Café", kept.get("setupSsid"));
		assertEquals("WPA_PSK", kept.get("setupSecurity"));
		assertEquals("homepass1", kept.get("setupPassword"));
		assertEquals(fridge, RefConfig.deviceUuid);
		// WifiInfo reports a UTF-8 SSID in double quotes; the check shows the phone is back on the
		// home network.
		assertEquals("\"Home Café\"", HostWifi.wifi().getConnectionInfo().getSSID());

		waitForRegistration(activate);
		assertEquals(activate.getString(R.string.us_toast_register_complete), SetupFlow.toast());
		SetupFlow.next(activate, IntroRegisteredLogin.class);
		// The registered device's id is the setup UUID the fridge reported.
		assertEquals(fridge, account.devices.get(0).get("deviceId"));
		assertEquals(SmartRefHome.class.getName(),
				SetupFlow.login("new@example.com", "pw1").getComponent().getClassName());
	}

	/** Wi-Fi off, or no fridge network in range: each says so and goes back to the Wi-Fi setup. */
	@Test
	public void wifiOffOrNoFridgeGoesBack() {
		Intent intent = SetupFlow.toHandOver("new@example.com", "pw1");
		// Wi-Fi is turned off before the screen opens, so the hand-over cannot start.
		HostWifi.wifi().setWifiEnabled(false);
		IntroActivate off = SetupFlow.open(IntroActivate.class, intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wifi-Off", SetupFlow.toast());
		SetupFlow.next(off, IntroConnectWifi.class);

		// After the reset only the home network is in range, so no fridge network is found.
		HostWifi.reset();
		HostWifi.network("Home Café", "[WPA2-PSK-CCMP][ESS]", -50, "homepass1");
		IntroActivate none = SetupFlow.open(IntroActivate.class, intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("none", SetupFlow.toast());
		SetupFlow.next(none, IntroConnectWifi.class);
		assertTrue(none.isFinishing());
	}

	/** Opened from the settings, an already registered fridge is taken as done and setup returns to the settings. */
	@Test
	public void alreadyRegisteredFromSettingsReturnsThere() {
		Intent intent = SetupFlow.toHandOver("new@example.com", "pw1");
		// Another account already owns a device with this fridge's id.
		server.addAccount("old@example.com", "pw2").addDevice("101", "RF-4200").put("deviceId", fridge);
		RefConfig.setOpenedFromSettings(true);
		IntroActivate activate = handOver(intent);
		waitForRegistration(activate);
		assertEquals(activate.getString(R.string.us_toast_register_complete), SetupFlow.toast());
		SetupFlow.next(activate, MainSettingsActivity.class);
		// The new account gains no device, so the existing registration is left as it is.
		assertTrue(account.devices.isEmpty());
	}

	/** Registration refused five times offers retry and cancel; retry registers once the account accepts it. */
	@Test
	public void failedRegistrationOffersRetry() {
		Intent intent = SetupFlow.toHandOver("new@example.com", "pw1");
		// The server now refuses the account's credentials, so every registration attempt fails.
		account.password = "changed";
		IntroActivate activate = handOver(intent);
		waitForRegistration(activate);
		Dialog failed = SetupFlow.dialog();
		assertTrue(failed instanceof ActivateFailDialog);
		assertTrue(account.devices.isEmpty());

		account.password = "pw1";
		// Retry runs with the original password restored, so this attempt succeeds.
		failed.findViewById(R.id.usButtonPositive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitForRegistration(activate);
		SetupFlow.next(activate, IntroRegisteredLogin.class);
		assertEquals(fridge, account.devices.get(0).get("deviceId"));
	}
}
