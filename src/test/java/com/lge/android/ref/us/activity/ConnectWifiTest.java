/*
 * Robolectric tests of IntroConnectWifi, reached the way the setup app reaches it: after the
 * non-touch product choice. setUp puts five networks into the shadowed scan, each with its
 * capability string, signal level and password. listed reads the SSIDs the list view holds, pick
 * clicks one by its index there, and waitForCheck waits until the connection check dialog is gone
 * or hidden. The tests then compare toasts, the next screen, the RefConfig values kept for the
 * hand-over and the phone's current connection.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.AddNetworkDialog;
import com.lge.android.ref.us.dialog.CheckWifiDialog;
import com.lge.android.ref.us.dialog.ConnectOpenWifiDialog;
import com.lge.android.ref.us.dialog.WifiSecurityDialog;
import com.lge.android.ref.us.usage.WifiNetwork;
import com.lge.android.ref.us.view.APListView;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home Wi-Fi setup: the scanned list, joining an open, a secured and an added network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp", shadows = HostWifi.class)
public class ConnectWifiTest {

	private IntroConnectWifi screen;

	@Before
	public void setUp() throws Exception {
		SetupFlow.start();
		HostWifi.network("Cafe", "[ESS]", -80, null);
		HostWifi.network("Office", "[WPA2-EAP-CCMP][ESS]", -40, "x");
		HostWifi.network("Home", "[WPA2-PSK-CCMP][ESS]", -50, "homepass1");
		// An ad-hoc network, which the list is expected to leave out, like the EAP one above.
		HostWifi.network("Peer", "[IBSS]", -30, null);
		HostWifi.network("Neighbour", "[WEP][ESS]", -65, "abcde");
		IntroSelectProduct product = Robolectric.buildActivity(IntroSelectProduct.class).setup().get();
		product.findViewById(R.id.usButtonNonTouch).performClick();
		screen = SetupFlow.open(IntroConnectWifi.class, SetupFlow.next(product, IntroConnectWifi.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> listed() {
		List<String> names = new ArrayList<>();
		for (Object network : ((APListView) screen.findViewById(R.id.usListViewAPList)).accessPoints) {
			names.add(((WifiNetwork) network).getSsid());
		}
		return names;
	}

	private void pick(String ssid) {
		APListView list = screen.findViewById(R.id.usListViewAPList);
		// The click passes no view. The position is the index in accessPoints, so the adapter must
		// list the networks in that order.
		list.performItemClick(null, listed().indexOf(ssid), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void waitForCheck() {
		SetupFlow.waitFor(() -> !(SetupFlow.dialog() instanceof CheckWifiDialog) || !SetupFlow.dialog().isShowing(), 20);
	}

	/** The search lists the networks strongest first without ad-hoc and enterprise ones; an open one joins and moves on. */
	@Test
	public void openNetworkJoinsAndMovesOnToTheFridge() {
		// The list is sorted by signal: -50, -65, then -80. Office is dropped as enterprise, and
		// Peer as ad-hoc even though it is the strongest at -30.
		assertEquals(List.of("Home", "Neighbour", "Cafe"), listed());
		pick("Cafe");
		Dialog ask = SetupFlow.dialog();
		assertTrue(ask instanceof ConnectOpenWifiDialog);
		ask.findViewById(R.id.usButtonPositive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Joining runs behind the check dialog, so the asserts wait for it to close.
		waitForCheck();

		assertEquals(screen.getString(R.string.us_toast_wifi_connection_success), SetupFlow.toast());
		Intent activate = SetupFlow.next(screen, IntroActivate.class);
		assertTrue(activate != null && screen.isFinishing());
		assertEquals("Cafe", RefConfig.wifiSsid);
		// An open network is kept with the type None and no password.
		assertEquals("None", RefConfig.wifiSecurityType);
		assertNull(RefConfig.wifiPassword);
		assertEquals("\"Cafe\"", HostWifi.wifi().getConnectionInfo().getSSID());
		// The stored network id is the one the phone is now joined to.
		assertEquals(HostWifi.wifi().getConnectionInfo().getNetworkId(), RefConfig.homeWifiNetworkId);
	}

	/** A secured one asks for its password: empty is refused, a wrong one fails and stays, the right one joins. */
	@Test
	public void securedNetworkNeedsItsPassword() {
		pick("Home");
		Dialog ask = SetupFlow.dialog();
		assertTrue(ask instanceof WifiSecurityDialog);
		// Confirming with the password field still empty shows a notice and keeps the dialog open.
		ask.findViewById(R.id.usButtonPositive).performClick();
		assertEquals(screen.getString(R.string.us_toast_fill_in_pw), SetupFlow.toast());
		assertTrue(ask.isShowing());

		((EditText) ask.findViewById(R.id.usEditTextPassword)).setText("guess");
		ask.findViewById(R.id.usButtonPositive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitForCheck();
		assertEquals(screen.getString(R.string.us_toast_wifi_connection_fail), SetupFlow.toast());
		// A wrong password leaves the user on the Wi-Fi screen to try again.
		assertFalse(screen.isFinishing());

		// Picking again opens a new password dialog, so it is looked up afresh.
		pick("Home");
		((EditText) SetupFlow.dialog().findViewById(R.id.usEditTextPassword)).setText("homepass1");
		SetupFlow.dialog().findViewById(R.id.usButtonPositive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitForCheck();
		SetupFlow.next(screen, IntroActivate.class);
		assertEquals("Home", RefConfig.wifiSsid);
		// The security type of a PSK network is kept as its label.
		assertEquals("WPA/WPA2 PSK", RefConfig.wifiSecurityType);
		assertEquals("homepass1", RefConfig.wifiPassword);
	}

	/** Add network takes a name (not empty) and a security, and joins a network the scan does not show. */
	@Test
	public void addedNetworkJoins() {
		// This network can be joined but never appears in the scan, so only the add dialog can
		// reach it.
		HostWifi.hidden("Attic", "atticpass");
		screen.findViewById(R.id.usButtonAddNetwork).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog add = SetupFlow.dialog();
		assertTrue(add instanceof AddNetworkDialog);
		// An empty name is refused with a notice, and the dialog stays open.
		add.findViewById(R.id.usButtonPositive).performClick();
		assertEquals(screen.getString(R.string.us_toast_fill_in_id), SetupFlow.toast());
		assertTrue(add.isShowing());

		((EditText) add.findViewById(R.id.usEditTextSSID)).setText("Attic");
		// WPA is selected before the password is typed, so the added network gets a secured type.
		add.findViewById(R.id.usRadioButtonWpa).performClick();
		((EditText) add.findViewById(R.id.usEditTextPassword)).setText("atticpass");
		add.findViewById(R.id.usButtonPositive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitForCheck();
		SetupFlow.next(screen, IntroActivate.class);
		assertEquals("Attic", RefConfig.wifiSsid);
		assertEquals("atticpass", RefConfig.wifiPassword);
	}
}
