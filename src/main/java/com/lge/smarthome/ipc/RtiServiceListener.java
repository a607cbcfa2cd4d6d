/*
 * Binder callback interface through which the service reports an int status, or a byte payload
 * tagged with an int.
 */
package com.lge.smarthome.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface RtiServiceListener extends IInterface {
	void notifyStatus(int i) throws RemoteException;

	void notifyPayload(int i, byte payload[]) throws RemoteException;
}
