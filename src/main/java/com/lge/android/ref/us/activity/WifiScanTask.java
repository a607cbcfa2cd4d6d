/*
 * Starts one wifi scan for IntroConnectWifi when its searching flag is set. It first turns wifi on
 * if it is off and shows the activity's progress bar.
 */
package com.lge.android.ref.us.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

final class WifiScanTask implements Runnable {
	WifiManager wifiManager;
	final IntroConnectWifi connectActivity;

	WifiScanTask(IntroConnectWifi connectActivity) {
		this.connectActivity = connectActivity;
	}

	@Override
	public void run() {
		if (connectActivity.searching == true) {
			wifiManager = (WifiManager)connectActivity.getSystemService(Context.WIFI_SERVICE);
			// check wifi status
			if (!wifiManager.isWifiEnabled()) {
				// enable wifi
				wifiManager.setWifiEnabled(true);
			}
			// The flag is cleared first, so a repeated run does nothing until the activity sets
			// searching again.
			connectActivity.searching = false;
			connectActivity.progressBar.setVisibility(View.VISIBLE);
			wifiManager.startScan();
		}
	}
}
