/*
 * Server side of RtiService. asInterface gives callers either the local object or a proxy.
 * onTransact reads incoming calls by code and runs the subclass's methods.
 */
package com.lge.smarthome.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RtiServiceStub extends Binder implements RtiService {

	public static RtiService asInterface(IBinder ibinder) {
		RtiService rtiservice;
		if (ibinder == null)
			rtiservice = null;
		else {
			IInterface localInterface = ibinder
					.queryLocalInterface("com.lge.smarthome.service.IRtiService");
			// When the binder is a local RtiService, calls go to it directly. Any other binder is
			// wrapped in RtiServiceProxy, which marshals each call, and a null binder yields null.
			if (localInterface != null && (localInterface instanceof RtiService))
				rtiservice = (RtiService) localInterface;
			else
				rtiservice = new RtiServiceProxy(ibinder);
		}
		return rtiservice;
	}

	@Override
	public boolean onTransact(int i, Parcel data, Parcel reply, int j)
			throws RemoteException {
		boolean flag = true;
		IInterface iinterface;
		switch (i) {
		default:
			flag = super.onTransact(i, data, reply, j);
			break;
		case 1598968902:
			reply.writeString("com.lge.smarthome.service.IRtiService");
			break;
		case 1:
			data.enforceInterface("com.lge.smarthome.service.IRtiService");
			String s = data.readString();
			IBinder ibinder = data.readStrongBinder();
			RtiServiceListener rtiservicelistener;
			// The listener binder is resolved the same way asInterface resolves the service. A
			// local RtiServiceListener is used as is, any other binder is wrapped in
			// RtiServiceListenerProxy, and null stays null.
			if (ibinder != null)
				if ((iinterface = ibinder
						.queryLocalInterface("com.lge.smarthome.service.IRtiServiceListener")) != null
						&& (iinterface instanceof RtiServiceListener))
					rtiservicelistener = (RtiServiceListener) iinterface;
				else
					rtiservicelistener = new RtiServiceListenerProxy(ibinder);
			else
				rtiservicelistener = null;
			registerListener(s, rtiservicelistener);
			reply.writeNoException();
			break;
		case 2:
			data.enforceInterface("com.lge.smarthome.service.IRtiService");
			sendPayload(data.createByteArray());
			reply.writeNoException();
			break;
		case 3:
			data.enforceInterface("com.lge.smarthome.service.IRtiService");
			sendCommand(data.readString());
			reply.writeNoException();
			break;
		}
		return flag;
	}
}
