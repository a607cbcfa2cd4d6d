/*
 * Client side of RtiServiceListener. Each call writes its arguments into a Parcel and sends a
 * blocking transaction on the wrapped binder. Codes 1 and 2 match the cases in
 * RtiServiceListenerStub.
 */
package com.lge.smarthome.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RtiServiceListenerProxy implements RtiServiceListener {

	@Override
	public final void notifyStatus(int i) throws RemoteException {
		Parcel data;
		Parcel reply;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IRtiServiceListener");
			data.writeInt(i);
			remote.transact(1, data, reply, 0);
			// readException rethrows any exception the remote side recorded, so it is read first
			// in the reply. The finally block returns both Parcels to the pool even when transact
			// throws.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}

	@Override
	public final void notifyPayload(int i, byte payload[]) throws RemoteException {
		Parcel data;
		Parcel reply;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IRtiServiceListener");
			data.writeInt(i);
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
	public final IBinder asBinder() {
		return remote;
	}

	
	RtiServiceListenerProxy(IBinder ibinder) {
		remote = ibinder;
	}

	private IBinder remote;
}
