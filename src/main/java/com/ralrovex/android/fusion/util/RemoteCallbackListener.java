package com.ralrovex.android.fusion.util;

import java.io.ByteArrayInputStream;

import com.lge.smarthome.ipc.UserServiceListenerStub;

final class RemoteCallbackListener extends UserServiceListenerStub {
	final ConnServiceUtil owner;

	RemoteCallbackListener(ConnServiceUtil context) {
		owner = context;
	}

	@Override
	public final void notifyUserAttributes(String cookie, String resultValue) {
		// An incomplete result is parsed and then discarded, and the listener is not told.
		if (cookie == null || resultValue == null) {
			if (resultValue != null) {
				ConnectionUtil.parseResponse(new ByteArrayInputStream(resultValue
						.getBytes()));
			}
		} else {
			// owner.listener, when one is set, hears onSuccess either way. Only a successful login
			// starts the push task, and only with the password that pendingPassword hands on: the member
			// login needs it, and without it the push registers at the app's own login.
			boolean resultVal = ConnServiceUtil.handleLoginResult(owner, cookie, resultValue);
			if (resultVal) {
				if (owner.pendingPassword != null) {
					new Thread(owner.pushTask).start();
				}
				if (owner.listener != null) {
					owner.listener.onSuccess();
				}
			} else {
                ConnectionUtil.parseResponse(new ByteArrayInputStream(resultValue
						.getBytes()));

				if (owner.listener != null) {
					owner.listener.onSuccess();
				}
			}
		}
	}

	@Override
	public final void notifyUser(String data) {
		if (data != null) {
			owner.result.getReturnCode();
			// owner.result must already be set. The app is logged out only when the last result
			// was "0000".
			if ("0000".equals(owner.result.getReturnCode())) {
                ConnServiceUtil.loggedIn = false;
			}
		}
	}
}
