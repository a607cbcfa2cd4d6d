/*
 * Receiving side of RtiServiceListener. onTransact checks the descriptor, reads each argument in
 * the order the proxy wrote it, and calls the abstract method that a subclass supplies.
 */
package com.lge.smarthome.ipc;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RtiServiceListenerStub extends Binder implements
		RtiServiceListener {
	
	@Override
	public boolean onTransact(int i, Parcel data, Parcel reply,
			int j) throws RemoteException {
		boolean flag;
		flag = true;
		switch (i) {
		default:
			flag = super.onTransact(i, data, reply, j);
			break;
		// This is IBinder.INTERFACE_TRANSACTION, which is answered with the descriptor string
		// alone and no exception header.
		case 1598968902:
			reply.writeString("com.lge.smarthome.service.IRtiServiceListener");
			break;
		case 1:
			data.enforceInterface("com.lge.smarthome.service.IRtiServiceListener");
			notifyStatus(data.readInt());
			reply.writeNoException();
			break;
		case 2:
			data.enforceInterface("com.lge.smarthome.service.IRtiServiceListener");
			notifyPayload(data.readInt(), data.createByteArray());
			reply.writeNoException();
			break;
		}
		return flag;
	}
}
