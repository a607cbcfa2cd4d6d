package com.lge.android.ref.us.activity;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiConfiguration.PairwiseCipher;
import android.net.wifi.WifiConfiguration.Protocol;
import android.os.Message;

import com.lge.android.ref.us.RefConfig;
import com.lge.diag.net.SocketSender;

/**
 * Joins the open LG_Smart_Refrigerator network, sends deviceinfo and apinfo through SocketSender,
 * then enables network RefConfig.homeWifiNetworkId and waits for it.
 */
final class WifiConnectTask implements Runnable {
	final IntroActivate activity;

	/** The fridge's own network, the one run() joins. */
	static final String FRIDGE_NETWORK = "LG_Smart_Refrigerator";

	WifiConnectTask(IntroActivate activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			boolean noException = true;
			// set once the home network has been enabled but is still connecting
			boolean retry = false;

			// Up to 30 attempts. A failed step moves on to the next attempt, and cancelling or
			// setting retry ends the loop.
			for (int idx = 0; idx < 30; idx++) {
				if (activity.cancelled == false && retry == false) {
					// WifiConfiguration expects the SSID wrapped in double quotes.
					activity.ssid = "\"" + "LG_Smart_Refrigerator" + "\"";
					WifiConfiguration wifiConfig = new WifiConfiguration();
					wifiConfig.SSID = activity.ssid;
					wifiConfig.status = WifiConfiguration.Status.DISABLED;
					wifiConfig.priority = 40;
					wifiConfig.allowedKeyManagement.set(KeyMgmt.NONE);
					wifiConfig.allowedProtocols.set(Protocol.RSN);
					wifiConfig.allowedProtocols.set(Protocol.WPA);
					wifiConfig.allowedAuthAlgorithms.clear();
					wifiConfig.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
					wifiConfig.allowedGroupCiphers.set(GroupCipher.WEP40);
					wifiConfig.allowedGroupCiphers.set(GroupCipher.WEP104);
					wifiConfig.allowedGroupCiphers.set(GroupCipher.CCMP);
					wifiConfig.allowedGroupCiphers.set(GroupCipher.TKIP);

					activity.prepareNetwork(wifiConfig.SSID);

					// addNetwork returns -1 on failure. Then result stays true, and the wait below
					// still runs.
					int netId = activity.wifiManager.addNetwork(wifiConfig); 

					boolean result = true;
					if (netId != -1)
						result = activity.wifiManager.enableNetwork(netId, true);

					if (result) {
						// Waits up to 30 s for COMPLETED and goes on either way; the SSID check
						// decides.
						for (int twice = 0; twice < 30; twice++) {

							if (activity.wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
								break;
							}
							Thread.sleep(1000);
						}

						String wifiInfo = activity.wifiManager.getConnectionInfo().getSSID();

						// getSSID may come back quoted, hence the pattern match.
						if (wifiInfo != null && wifiInfo.matches(".*LG_Smart_Refrigerator.*")) {
							// connected to the refrigerator's network
							Thread.sleep(3000);

							SocketSender sender = new SocketSender();
							noException = sender.sendRequest("deviceinfo", null, null, null);

							if (noException) {
								Thread.sleep(5000);
								noException = sender.sendRequest("apinfo", RefConfig.wifiSsid, RefConfig.wifiSecurityType, RefConfig.wifiPassword);

								if (noException) {
									// RefConfig.homeWifiNetworkId is passed here as the network id.
									result = activity.wifiManager.enableNetwork(RefConfig.homeWifiNetworkId, true);

									for (int three = 0; three < 30; three++) {
										if (activity.cancelled == true) {
											break;
										}

										// If the network is refused, disconnect and wait 5 s
										// before asking again, up to 30 times.
										if (result == false) {
											activity.wifiManager.disconnect();
											Thread.sleep(5000);
											result = activity.wifiManager.enableNetwork(RefConfig.homeWifiNetworkId, true);
										} else {
											// Once set, the outer loop stops; if COMPLETED is never
											// reached, code 1 is sent below.
											retry = true;
											Thread.sleep(1000);

											if (activity.wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
												Message msg2 = activity.resultHandler.obtainMessage();
												// Code 4 reports the connection, and the task ends
												// here.
												msg2.what = 4;
												activity.resultHandler.sendMessage(msg2);
												return;
											}
										}
									}
								}
								else {
									continue;
								}
							}
							else {
								continue;
							}
						}
						else {
							continue;
						}
					}
					else {
						activity.wifiManager.disconnect();
						Thread.sleep(5000);
						continue;
					}
				} 
				else {
					break;
				}
			}

			// Reached after all attempts fail, after the home network never completes, or after
			// cancelling; the handler drops the code once cancelled.
			Message msg2 = activity.resultHandler.obtainMessage();
			msg2.what = 1;
			activity.resultHandler.sendMessage(msg2);
		} 
		catch (Exception e) {
			e.printStackTrace();
			// Any exception, including an interrupted sleep, is reported as code 1.
			Message msg = activity.resultHandler.obtainMessage();
			msg.what = 1;
			activity.resultHandler.sendMessage(msg);
		}
	}
}
