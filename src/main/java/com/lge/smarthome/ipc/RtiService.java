/*
 * Binder interface for registering a listener under a string and sending byte payloads or string
 * commands.
 */
package com.lge.smarthome.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface RtiService extends IInterface {
	void registerListener(String s, RtiServiceListener listener)
			throws RemoteException;

	void sendPayload(byte[] payload) throws RemoteException;

	void sendCommand(String s) throws RemoteException;
}
