/*
 * Runnable started on a new thread after a login; it passes the owner's last reply to
 * MemberAuthenticator.initialize and authenticates only when that returns 0.
 */
package com.ralrovex.android.fusion.util;

import com.ralrovex.android.smartref.setting.MemberAuthenticator;

final class PushSettingTask implements Runnable {
	final ConnServiceUtil owner;

	PushSettingTask(ConnServiceUtil context) {
		owner = context;
	}

	public final void run() {
		MemberAuthenticator authenticator = MemberAuthenticator.getInstance();
		int deviceId = MemberAuthenticator.initialize(owner.result);

		if (deviceId == 0) {
			MemberAuthenticator.setStatus(deviceId);
			authenticator.authenticate(owner.getApplicationContext());
		}
	}
}
