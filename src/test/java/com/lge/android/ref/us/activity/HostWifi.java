/*
 * Replaces WifiManager with a model of the Wi-Fi networks around the phone. Tests add networks
 * with a key through network() or hidden(), which also refreshes the scan results. enableNetwork
 * then compares the app's saved configuration with that key and sets both the connection info and
 * the connectivity service's Wi-Fi state to match. The static maps outlive each test until reset()
 * clears them.
 */
package com.lge.android.ref.us.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Test helper: the host's Wi-Fi around the phone. The networks in the air (name, capabilities,
 * level, key) are the scan results; enabling a saved network joins it when it is in the air and
 * its saved key matches, leaving the connection COMPLETED and Wi-Fi connected, else DISCONNECTED.
 */
@Implements(WifiManager.class)
public class HostWifi extends ShadowWifiManager {

	/** The fridge's own open network, as the app's code names it. */
	static final String FRIDGE = WifiConnectTask.FRIDGE_NETWORK;

	/**
	 * Key per SSID, where null marks an open network; an SSID absent here can never be joined.
	 */
	private static final Map<String, String> keys = new HashMap<>();
	/**
	 * Networks the scan shows, in the order they were added.
	 */
	private static final List<ScanResult> air = new ArrayList<>();

	/** Clears the air and turns Wi-Fi on, connected to nothing. */
	static void reset() {
		keys.clear();
		air.clear();
		wifi().setWifiEnabled(true);
		// A copy is handed over each time, so later additions do not change a list the app already
		// holds.
		shadow().setScanResults(new ArrayList<>(air));
		setWifiConnected(false);
	}

	/** A network in range; key null for an open one. */
	static void network(String ssid, String capabilities, int level, String key) {
		keys.put(ssid, key);
		// BSSIDs differ by their last byte, 10 plus the index, e.g. the third network gets
		// 00:11:22:33:44:12; 2412 is the channel 1 frequency in MHz.
		air.add(ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (10 + air.size()), capabilities, level, 2412));
		shadow().setScanResults(new ArrayList<>(air));
	}

	/** A network in range that the scan does not show. */
	static void hidden(String ssid, String key) {
		keys.put(ssid, key);
	}

	static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	static HostWifi shadow() {
		return (HostWifi) shadowOf(wifi());
	}

	/** Wi-Fi as the connectivity service reports it; mobile data off. */
	static void setWifiConnected(boolean connected) {
		IntroRegisteredLoginTest.network(connected, false);
	}

	@Implementation
	@Override
	protected boolean enableNetwork(int netId, boolean attemptConnect) {
		WifiConfiguration config = getWifiConfiguration(netId);
		// An unknown network ID or Wi-Fi that is off fails without touching the connection.
		if (config == null || !isWifiEnabled()) {
			return false;
		}
		super.enableNetwork(netId, attemptConnect);
		// Saved configurations quote the SSID, while the keys map stores it bare.
		String ssid = config.SSID.replaceAll("^\"|\"$", "");
		boolean joined = false;
		if (keys.containsKey(ssid)) {
			String key = keys.get(ssid);
			// The PSK is used when present, else the first WEP key.
			String saved = config.preSharedKey != null ? config.preSharedKey : config.wepKeys[0];
			// Saved keys are compared in quotes: a network added with key abc joins only if the
			// saved key is "abc" with its quotes, and an open one only if neither key is set.
			joined = key == null ? saved == null : ("\"" + key + "\"").equals(saved);
		}
		WifiInfo info = ShadowWifiInfo.newInstance();
		ShadowWifiInfo state = shadowOf(info);
		state.setNetworkId(netId);
		state.setSSID(ssid);
		state.setSupplicantState(joined ? SupplicantState.COMPLETED : SupplicantState.DISCONNECTED);
		// A failed join still reports this network's ID and SSID, but as DISCONNECTED.
		setConnectionInfo(info);
		setWifiConnected(joined);
		return true;
	}

	@Implementation
	protected boolean disconnect() {
		// Clears the network ID and SSID along with the connection.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSupplicantState(SupplicantState.DISCONNECTED);
		setConnectionInfo(info);
		setWifiConnected(false);
		return true;
	}
}
