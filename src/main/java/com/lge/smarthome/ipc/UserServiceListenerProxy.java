/*
 * Client side of IUserServiceListener over a binder. Each call writes the interface token and its
 * arguments into a parcel, then transacts with flag 0 so it waits for the reply. It then rethrows
 * any exception the remote side wrote.
 */
package com.lge.smarthome.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends user callbacks to a listener in another process. Each call blocks until that listener returns.
 */
final class UserServiceListenerProxy implements IUserServiceListener {

	@Override
	public final void notifyUserAttributes(String attribute, String value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token and the argument order must match what the receiving stub reads, or the
			// call is rejected or misread.
			data.writeInterfaceToken("com.lge.smarthome.service.IUserServiceListener");
			data.writeString(attribute);
			data.writeString(value);
			remote.transact(UserServiceListenerStub.TRANSACTION_notifyUserAttributes, data, reply, 0);
			reply.readException();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void notifyUser(String user) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IUserServiceListener");
			data.writeString(user);
			remote.transact(UserServiceListenerStub.TRANSACTION_notifyUser, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	UserServiceListenerProxy(IBinder ibinder) {
		remote = ibinder;
	}

	private IBinder remote;
}
