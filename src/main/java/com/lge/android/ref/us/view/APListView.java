/*
 * A ListView that fills one shared list with WifiNetwork entries, first from the latest scan
 * results and then from saved configurations. It skips unnamed, ad-hoc and EAP networks and
 * duplicates. It then sorts the list strongest first and notifies its AccessPointInfoAdapter.
 * Every constructor calls setup, which fetches the WifiManager outside edit mode and binds the
 * adapter to accessPoints. refreshAccessPoints therefore changes exactly the list the adapter
 * shows.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.widget.ListView;

import com.lge.android.ref.us.usage.SecurityType;
import com.lge.android.ref.us.usage.SignalStrength;
import com.lge.android.ref.us.usage.WifiNetwork;

import java.util.ArrayList;
import java.util.List;

public class APListView extends ListView {
	
	/**
	 * The raw list holds WifiNetwork objects and is shared by reference with the adapter, so it
	 * must be cleared and refilled in place, not replaced.
	 */
	public ArrayList accessPoints = new ArrayList();
	private WifiManager wifiManager;
	public AccessPointInfoAdapter adapter;
	private Context context;
	
	public APListView(Context context) {
		super(context);
		this.context = context;
		setup();
	}
	
	public APListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setup();
	}
	
	public APListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setup();
	}
	
	private void setup() {
		if (!isInEditMode()) {
			wifiManager = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
		}
		adapter = new AccessPointInfoAdapter(this, context, accessPoints);
		setAdapter(adapter);
	}
	
	public final void refreshAccessPoints() {
		WifiNetwork wifiNetwork;

		accessPoints.clear();

		for (ScanResult scanResult : wifiManager.getScanResults()) {

			// Scan entries are skipped when the SSID is null or empty, when the capabilities mark
			// an ad-hoc network with "[IBSS]", or when they contain "EAP" anywhere.
			if (scanResult.SSID == null || scanResult.SSID.length() == 0
					|| scanResult.capabilities.contains("[IBSS]")
					|| scanResult.capabilities.contains("EAP")) {
				continue;
			}
			wifiNetwork = new WifiNetwork(scanResult);
			// Duplicates are judged by WifiNetwork.equals, and the first entry is kept. A scan
			// entry therefore wins over an equal saved configuration added later.
			if (accessPoints.size() == 0) {
				accessPoints.add(wifiNetwork);
			} else {
				boolean hasSameWifiNetwork = false;
				for (int i = 0; i < accessPoints.size(); i++) {
					if (((WifiNetwork) accessPoints.get(i))
							.equals(wifiNetwork)) {
						hasSameWifiNetwork = true;
					}
				}
				if (!hasSameWifiNetwork) {
					accessPoints.add(wifiNetwork);
				}
			}
		}

		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		List<WifiConfiguration> wifiConfigurationList = wifiManager
				.getConfiguredNetworks();

		// getConfiguredNetworks can return null, for example while Wi-Fi is off, and then only the
		// scan entries are listed.
		if (wifiConfigurationList != null) {
			for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
				wifiNetwork = new WifiNetwork(wifiConfiguration);
				// The empty branches drop configurations without an SSID and those whose security
				// is EAP.
				if (wifiConfiguration.SSID == null
						|| wifiConfiguration.SSID.length() == 0) {

				} else if (WifiNetwork.securityOf(wifiConfiguration) == SecurityType.SECURITY_EAP) {

				} else {
					if (accessPoints.size() == 0) {
						accessPoints.add(wifiNetwork);
					} else {
						boolean hasSameWifiNetwork = false;
						for (int i = 0; i < accessPoints.size(); i++) {
							hasSameWifiNetwork = ((WifiNetwork) accessPoints.get(i))
											.equals(wifiNetwork)
									|| hasSameWifiNetwork;
						}
						if (!hasSameWifiNetwork) {
							accessPoints.add(wifiNetwork);
						}
					}
				}
			}
		}

		// Order by signal level, strongest first; out-of-range entries sink to the end
		for (int i = 0; i < (accessPoints.size() - 1); i++) {
			for (int j = (i + 1); j < accessPoints.size(); j++) {
				WifiNetwork wifiNetwork1 = (WifiNetwork) accessPoints.get(i);
				WifiNetwork wifiNetwork2 = (WifiNetwork) accessPoints.get(j);
				// The entries swap when the one at i is out of range or weaker. Levels [-70, -50]
				// become [-50, -70], which is strongest first.
				if (wifiNetwork1.getSignal() == SignalStrength.NOT_INT_RANGE
						|| (wifiNetwork1.getLevel() < wifiNetwork2.getLevel())) {
					// Removing the higher index first keeps i valid. For [A,B,C] with i=0 and j=2,
					// the steps give [A,B], then [B], then [C,B], then [C,B,A].
					accessPoints.remove(j);
					accessPoints.remove(i);
					accessPoints.add(i, wifiNetwork2);
					accessPoints.add(j, wifiNetwork1);
				}
			}
		}

		// The adapter re-reads the shared list it was given in setup.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
