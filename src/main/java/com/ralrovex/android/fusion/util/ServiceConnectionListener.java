/*
 * Handles the bind that ConnServiceUtil.onCreate requests: on connect it gets the user service,
 * registers the owner's remote callback and, when a profile is active, restores the login by
 * passing its stored description and value to handleLoginResult. serviceBound is set after
 * connecting even if a RemoteException was caught, and cleared on disconnect.
 */
package com.ralrovex.android.fusion.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lge.smarthome.ipc.ServiceManager;
import com.lge.smarthome.ipc.ServiceManagerStub;

final class ServiceConnectionListener implements ServiceConnection {
	final ConnServiceUtil owner;

	ServiceConnectionListener(ConnServiceUtil context) {
		owner = context;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		ServiceManager remoteManager = ServiceManagerStub.asInterface(service);

		try {
			owner.userService = remoteManager.getUserService();
			if (owner.userService != null) {
				owner.userService.registerCallback(owner.remoteCallback);

				// With no active profile the shared static loggedIn flag is cleared.
				if (null == owner.userService.getActiveProfile()) {
                    ConnServiceUtil.loggedIn = false;
				} else {
                    ConnServiceUtil.loggedIn = true;

					String activeProfileName = owner.userService.getActiveProfile();
					/*
					 * In case of re-login process
					 */
					owner.setUserId(activeProfileName);
					String msg = owner.userService.getDescription(activeProfileName);
					String cookie = owner.userService.getValue(activeProfileName);

					// handleLoginResult sets loggedIn again from the reply code, so the true set
					// above only lasts when the code is 0000.
					if (msg != null && cookie != null) {
						ConnServiceUtil.handleLoginResult(owner, cookie, msg);
					} else {
                        ConnServiceUtil.loggedIn = false;
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		owner.serviceBound = true;
	}

	public final void onServiceDisconnected(ComponentName service) {
		owner.serviceBound = false;
	}
}
