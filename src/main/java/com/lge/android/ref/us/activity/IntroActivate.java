/*
 * On entry, a Wi-Fi check and a scan-result check can end setup at once with codes 3 or 2;
 * otherwise a background thread does the handover and reports through resultHandler. After that,
 * the activate dialog does the registration. Its result sends the user to settings or login on
 * success, to the fail dialog on failure, and back to IntroConnectWifi on cancel. The fail dialog
 * can reopen the activate dialog for a retry. Every way back, including the back key, stops the
 * thread first.
 */
package com.lge.android.ref.us.activity;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.ActivateDialog;
import com.lge.android.ref.us.dialog.ActivateFailDialog;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.setting.MainSettingsActivity;
import com.ralrovex.android.smartref.us.mp2012.R;

/**
 * Hands the home network over to the refrigerator through its own network (WifiConnectTask),
 * then registers the product (ActivateDialog). WifiStatusHandler receives the thread's result:
 * 1 connect error, 2 refrigerator network not found, 3 Wi-Fi off, 4 handed over.
 */
public class IntroActivate extends Activity implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener
{
	WifiManager wifiManager;
	/**
	 * volatile because the Wi-Fi thread reads it while the UI thread sets it in cancelWifiThread.
	 */
	volatile boolean cancelled = false;
	String ssid;
	Handler resultHandler = new WifiStatusHandler(this);
	Thread wifiThread;

	Intent connectWifiIntent;
	Intent registeredLoginIntent;
	Intent settingsIntent;

	ActivateDialog wifiDialog;
	ActivateFailDialog failDialog;
	Toast registerCompleteToast;

	/**
	 * Forgets every saved configuration of the given (quoted) SSID before it is added again.
	 */
	void prepareNetwork(String quotedSsid) {
		// A null list from the manager is skipped, and nothing is removed.
		List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
		if (list != null) {
			for (WifiConfiguration config : list) {
				// config.SSID holds the name in double quotes, so the caller must pass the quoted
				// form. Every match is removed, not just the first.
				if (quotedSsid.equals(config.SSID)) {
					wifiManager.removeNetwork(config.networkId);
				}
			}
		}
	}

	/**
	 * Stops the Wi-Fi thread; its later results are dropped by WifiStatusHandler.
	 */
	void cancelWifiThread() {
		// Set before interrupt, so a thread that checks the flag after waking sees the
		// cancellation.
		cancelled = true;
		if (wifiThread != null) {
			wifiThread.interrupt();
			// Cleared so a second call, such as onDestroy after onBackPressed, does not interrupt
			// again.
			wifiThread = null;
		}
	}

	@Override
	public void onBackPressed() {
		cancelWifiThread();
		startActivity(connectWifiIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_intro_activate);

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		connectWifiIntent = new Intent(this, IntroConnectWifi.class);
		registeredLoginIntent = new Intent(this, IntroRegisteredLogin.class);
		settingsIntent = new Intent(this, MainSettingsActivity.class);

		wifiDialog = new ActivateDialog(this);
		failDialog = new ActivateFailDialog(this);

		registerCompleteToast = ToastHelper.makeToast(this, getString(R.string.us_toast_register_complete), Toast.LENGTH_SHORT);

		if (!wifiManager.isWifiEnabled()) {
			// Sent through the handler even from onCreate, so this result is handled after
			// onCreate returns, the same way the thread's results are.
			resultHandler.sendEmptyMessage(3);
		}
		else if (!hasRefrigeratorNetwork()) {
			resultHandler.sendEmptyMessage(2);
		}
		else {
			// Started only when Wi-Fi is on and the refrigerator network was seen; the task is
			// given this activity.
			wifiThread = new Thread(new WifiConnectTask(this));
			wifiThread.start();
		}
	}

	/**
	 * True when the last scan saw the refrigerator's own network.
	 */
	private boolean hasRefrigeratorNetwork() {
		// Uses only the results of the last scan and starts no new scan, so a network that
		// appeared since then is not seen.
		List<ScanResult> results = wifiManager.getScanResults();
		if (results != null) {
			for (ScanResult result : results) {
				// Uses contains, not equals, so any SSID that includes FRIDGE_NETWORK counts.
				if (result.SSID != null && result.SSID.contains(WifiConnectTask.FRIDGE_NETWORK)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Stops the thread before the activity goes away, so its results are not acted on.
		cancelWifiThread();
		super.onDestroy();
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (dialog.equals(wifiDialog)) {
			// The registration task starts only once the dialog is on screen, and again each time
			// a retry shows it.
			wifiDialog.startTask();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog.equals(wifiDialog)) {
			switch (wifiDialog.getResult()) {
			// SUCCESS and REGISTERED take the same path.
			case SUCCESS:
			case REGISTERED:
				registerCompleteToast.show();
				// Opened from the settings, setup goes back there; else to login.
				if (RefConfig.isOpenedFromSettings()) {
					startActivity(settingsIntent);
				}
				else {
					startActivity(registeredLoginIntent);
				}
				finish();
				break;
			case FAIL:
				// The activity stays open, and the fail dialog's dismissal decides between retry
				// and cancel.
				failDialog.show();
				break;
			case CANCEL:
				startActivity(connectWifiIntent);
				finish();
				break;
			}
		}
		else if (dialog.equals(failDialog)) {
			switch (failDialog.getResult()) {
			case RETRY:
				// Showing the activate dialog again triggers onShow, which restarts the task.
				wifiDialog.show();
				break;
			case CANCEL:
				startActivity(connectWifiIntent);
				finish();
				break;
			}
		}
	}
}
