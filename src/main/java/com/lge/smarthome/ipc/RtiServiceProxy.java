/*
 * Client side of RtiService. Each method writes the descriptor and its arguments into a Parcel,
 * sends a blocking transaction with code 1, 2 or 3, and checks the reply for a remote exception.
 * RtiServiceStub.asInterface creates this proxy when the binder belongs to another process.
 */
package com.lge.smarthome.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RtiServiceProxy implements RtiService {

	@Override
	public final void registerListener(String s, RtiServiceListener rtiservicelistener)
			throws RemoteException {
		Parcel data;
		Parcel reply;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IRtiService");
			data.writeString(s);
			IBinder ibinder;
			// A null listener is sent as a null binder, and RtiServiceStub turns that back into a
			// null listener. A non-null listener is sent as its binder, so the service can call
			// back into this process.
			if (rtiservicelistener != null)
				ibinder = rtiservicelistener.asBinder();
			else
				ibinder = null;
			data.writeStrongBinder(ibinder);
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}

	@Override
	public final void sendPayload(byte payload[]) throws RemoteException {
		Parcel data;
		Parcel reply;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IRtiService");
			data.writeByteArray(payload);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}

	@Override
	public final void sendCommand(String s) throws RemoteException {
		Parcel data;
		Parcel reply;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IRtiService");
			data.writeString(s);
			remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	RtiServiceProxy(IBinder ibinder) {
		remote = ibinder;
	}

	private IBinder remote;
}
