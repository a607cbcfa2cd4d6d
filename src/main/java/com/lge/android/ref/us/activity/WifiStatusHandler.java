/*
 * Handles result codes posted to IntroActivate. Codes 1 to 3 show a short toast, reopen the
 * connect-wifi screen and finish the activity. Code 4 shows the activity's wifi dialog instead.
 */
package com.lge.android.ref.us.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WifiStatusHandler extends Handler {
	final IntroActivate activity;

	WifiStatusHandler(IntroActivate activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// Once the activity is cancelled, every message is dropped. Otherwise the wifi thread
			// is cancelled first for any code, including codes not listed below.
			if (activity.cancelled == false) {
				activity.cancelWifiThread();

				if (msg.what == 1) {
					Toast.makeText(activity.getApplicationContext(), "connect error!", Toast.LENGTH_SHORT).show();
					activity.startActivity(activity.connectWifiIntent);
					activity.finish();
				} else if (msg.what == 2) {
					Toast.makeText(activity.getApplicationContext(), "none", Toast.LENGTH_SHORT).show();
					activity.startActivity(activity.connectWifiIntent);
					activity.finish();
				} else if (msg.what == 3) {
					Toast.makeText(activity.getApplicationContext(), "Wifi-Off", Toast.LENGTH_SHORT).show();
					activity.startActivity(activity.connectWifiIntent);
					activity.finish();
				} else if (msg.what == 4) {
					activity.wifiDialog.show();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
