/*
 * Adds the configuration passed in by CheckWifiDialog to the system's Wi-Fi networks, enables it,
 * and then polls once a second, up to 15 times. Polling stops when the device is connected on that
 * network, when the connection visibly fails, or when the dialog stops the check. On success, the
 * new network id is stored in RefConfig. onPostExecute hands the outcome to the dialog and
 * dismisses it.
 */
package com.lge.android.ref.us.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.lge.android.ref.us.RefConfig;

final class CheckWifiTask extends AsyncTask<Object, Object, Object>
{
	final CheckWifiDialog dialog;
	private CheckWifiResult result;

	CheckWifiTask(CheckWifiDialog checkWifiDialog)
	{
		this.dialog = checkWifiDialog;
	}

	private CheckWifiResult checkConnection(Object[] params)
	{
		WifiConfiguration configuration = (WifiConfiguration)params[0];
		WifiManager wifiManager = (WifiManager)this.dialog.context.getSystemService(Context.WIFI_SERVICE);
		int netID = wifiManager.addNetwork(configuration);
		// Passing true also disables the other configured networks, so the device tries only this
		// one; if enabling is refused, the check fails at once.
		if (wifiManager.enableNetwork(netID, true))
		{
			// Stays TIMEOUT if all 15 polls pass without reaching a decisive state.
			this.result = CheckWifiResult.TIMEOUT;
			// Poll the connection state once a second, up to 15 times
			for (int i = 0; i < 15; i++)
			{

				if (!this.dialog.checking)
				{
					this.result = CheckWifiResult.FAIL;
					break;
				}
				WifiInfo wi = wifiManager.getConnectionInfo();
				String logWiID = "wi.netID : " + wi.getNetworkId();
				
				if (wi.getNetworkId() == netID)
				{
					// Only the listed states end the check. Any other supplicant state, or
					// COMPLETED while Wi-Fi is not yet connected, falls through to the next poll.
					switch (wi.getSupplicantState())
					{
						case COMPLETED:
							ConnectivityManager conn = (ConnectivityManager)this.dialog.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
							if (networkInfo.isConnected()) {
								// The successful network id is stored in RefConfig.homeWifiNetworkId.
								RefConfig.homeWifiNetworkId = netID;
								return CheckWifiResult.SUCCESS;
							}
							break;
						case DISCONNECTED:
							return CheckWifiResult.FAIL;
						case INACTIVE:
							return CheckWifiResult.FAIL;
						case INVALID:
							return CheckWifiResult.FAIL;
						case UNINITIALIZED:
							return CheckWifiResult.FAIL;
					}
				}
				try
				{
					Thread.sleep(1000L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		} else {
			this.result = CheckWifiResult.FAIL;
		}

		return this.result;
	}

	protected final Object doInBackground(Object[] paramArrayOfParams)
	{
		return checkConnection(paramArrayOfParams);
	}

	/**
	 * Runs on the UI thread, so the dialog's result is written and the dialog dismissed only after
	 * the background check has returned.
	 */
	protected final void onPostExecute(Object object)
	{
		CheckWifiResult result = (CheckWifiResult)object;
		super.onPostExecute(result);
		this.dialog.result = result;
		this.dialog.dismiss();
	}
}
