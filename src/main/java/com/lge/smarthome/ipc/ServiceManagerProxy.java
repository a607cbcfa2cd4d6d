/*
 * Client side of ServiceManager. Every method obtains a request Parcel and a reply Parcel, writes
 * the interface descriptor and its arguments, and sends a blocking transaction with the code
 * ServiceManagerStub expects. It then reads any remote exception before the result, and a finally
 * block recycles both Parcels. Booleans cross as ints: 1 for true, 0 for false. Methods that
 * return another service wrap the returned binder through that service's stub, which is how
 * clients reach RtiService and UserService.
 */
package com.lge.smarthome.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ServiceManagerProxy implements ServiceManager {

	@Override
	public final UserService getUserService() throws RemoteException {
		Parcel data;
		Parcel reply;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		UserService userService;
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			remote.transact(1, data, reply, 0);
			reply.readException();
			// The binder the stub wrote, which may be null, is passed to
			// UserServiceStub.asInterface to become the returned UserService.
			userService = UserServiceStub.asInterface(reply.readStrongBinder());
		} finally {
			reply.recycle();
			data.recycle();
		}
		return userService;
	}

	@Override
	public final void setProperty(String s, String s1) throws RemoteException {
		Parcel data;
		Parcel reply;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			// The key is written before the value because ServiceManagerStub reads them back in
			// that order; swapping the writes would swap the arguments.
			data.writeString(s);
			data.writeString(s1);
			remote.transact(7, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}

	@Override
	public final void setDebugMode(boolean flag) throws RemoteException {
		Parcel data;
		Parcel reply;
		int i;
		i = 0;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			// true is sent as 1 and false as 0, and the stub treats any nonzero int as true.
			if (flag)
				i = 1;
			data.writeInt(i);
			// Code 10 here, and code 12 in setAutoStart, must stay paired with the stub's cases,
			// or the call runs a different method on the service.
			remote.transact(10, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}

	@Override
	public final boolean isFeatureSupported(int i) throws RemoteException {
		Parcel data;
		Parcel reply;
		boolean flag;
		flag = false;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			data.writeInt(i);
			remote.transact(5, data, reply, 0);
			reply.readException();
			// Any nonzero reply means true. If transact or readException throws, the exception
			// leaves the method and no value is returned.
			if (reply.readInt() != 0)
				flag = true;
		} finally {
			reply.recycle();
			data.recycle();
		}

		return flag;
	}

	@Override
	public final boolean isServiceRunning(String s) throws RemoteException {
		Parcel data;
		Parcel reply;
		boolean flag;
		flag = false;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			data.writeString(s);
			remote.transact(3, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0)
				flag = true;
		} finally {
			reply.recycle();
			data.recycle();
		}

		return flag;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final RtiService getRtiService() throws RemoteException {
		Parcel data;
		Parcel reply;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		RtiService rtiservice;
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			remote.transact(2, data, reply, 0);
			reply.readException();
			// RtiServiceStub.asInterface returns null for a null binder, the object itself when
			// the service is local, and an RtiServiceProxy otherwise.
			rtiservice = RtiServiceStub.asInterface(reply.readStrongBinder());
		} finally {
			reply.recycle();
			data.recycle();
		}
		return rtiservice;
	}

	@Override
	public final void setAutoStart(boolean flag) throws RemoteException {
		Parcel data;
		Parcel reply;
		int i;
		i = 0;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			if (flag)
				i = 1;
			data.writeInt(i);
			remote.transact(12, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return;
	}

	@Override
	public final String getVersionName() throws RemoteException {
		Parcel data;
		Parcel reply;
		String s;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			remote.transact(4, data, reply, 0);
			reply.readException();
			// The result may be null, because the stub writes whatever getVersionName returned.
			s = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return s;
	}

	@Override
	public final int getStatusCode() throws RemoteException {
		Parcel data;
		Parcel reply;
		int i;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			remote.transact(6, data, reply, 0);
			reply.readException();
			// The status int is passed through unchanged, and the service defines what it means.
			i = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return i;
	}

	@Override
	public final String getSerialNumber() throws RemoteException {
		Parcel data;
		Parcel reply;
		String s;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			remote.transact(8, data, reply, 0);
			reply.readException();
			s = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return s;
	}

	@Override
	public final String getModelName() throws RemoteException {
		Parcel data;
		Parcel reply;
		String s;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			remote.transact(9, data, reply, 0);
			reply.readException();
			s = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return s;
	}

	@Override
	public final boolean isConnected() throws RemoteException {
		Parcel data;
		Parcel reply;
		boolean flag;
		flag = false;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			remote.transact(11, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0)
				flag = true;
		} finally {
			reply.recycle();
			data.recycle();
		}

		return flag;
	}
	
	@Override
	public final boolean isReady() throws RemoteException {
		Parcel data;
		Parcel reply;
		boolean flag;
		flag = false;
		data = Parcel.obtain();
		reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lge.smarthome.service.IServiceManager");
			// isReady uses code 13, although it is declared earlier in the interface; the codes
			// follow the stub's switch, not the declaration order.
			remote.transact(13, data, reply, 0);
			reply.readException();
			if(reply.readInt() != 0)
				flag = true;
		} finally {
			reply.recycle();
			data.recycle();
		}

		return flag;
	}

	ServiceManagerProxy(IBinder ibinder) {
		// The binder is kept as given, and asBinder returns this same object, so passing the proxy
		// to another process sends the original binder.
		remote = ibinder;
	}

	private IBinder remote;
}
