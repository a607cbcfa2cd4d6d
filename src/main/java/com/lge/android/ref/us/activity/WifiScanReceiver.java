/*
 * Links scan broadcasts to an IntroConnectWifi screen by writing straight into its list view,
 * progress bar and searching flag.
 */
package com.lge.android.ref.us.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

/**
 * On scan results it refreshes the access point list, hides the progress bar and lets the next
 * search start a scan again.
 */
final class WifiScanReceiver extends BroadcastReceiver {
	final IntroConnectWifi connectActivity;

	WifiScanReceiver(IntroConnectWifi connectActivity) {
		this.connectActivity = connectActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other broadcast action is ignored and leaves the screen unchanged.
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
			connectActivity.apListView.refreshAccessPoints();
			connectActivity.progressBar.setVisibility(View.GONE);
			connectActivity.searching = true;
		}
	}
}
