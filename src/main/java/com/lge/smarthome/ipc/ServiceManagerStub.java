/*
 * Dispatches incoming ServiceManager transactions to the methods a subclass implements, and gives
 * callers a typed handle through asInterface. Each handled case checks the interface token, reads
 * the arguments in the proxy's write order, and calls the method. It then writes the no-exception
 * header followed by the result, which ServiceManagerProxy reads in the same order. Services go
 * back as binders, and booleans as 1 or 0.
 */
package com.lge.smarthome.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of ServiceManager. Codes: 1 getUserService, 2 getRtiService, 3 isServiceRunning, 4
 * getVersionName, 5 isFeatureSupported, 6 getStatusCode, 7 setProperty, 8 getSerialNumber, 9
 * getModelName, 10 setDebugMode, 11 isConnected, 12 setAutoStart, 13 isReady.
 */
public abstract class ServiceManagerStub extends Binder implements
		ServiceManager {
	public static ServiceManager asInterface(IBinder ibinder) {
		ServiceManager servicemanager;
		if (ibinder == null)
			servicemanager = null;
		else {
			IInterface localInterface = ibinder
					.queryLocalInterface("com.lge.smarthome.service.IServiceManager");
			// A local object is used only when queryLocalInterface finds one that is a
			// ServiceManager. Any other binder, including one from another process, is wrapped in
			// ServiceManagerProxy, and null gives null.
			if (localInterface != null && (localInterface instanceof ServiceManager))
				servicemanager = (ServiceManager) localInterface;
			else
				servicemanager = new ServiceManagerProxy(ibinder);
		}
		return servicemanager;
	}

	@Override
	public boolean onTransact(int i, Parcel data, Parcel reply, int j)
			throws RemoteException {
		boolean flag = true;

		switch (i)
        {
	        default:
	            // Unknown codes go to Binder.onTransact, whose result becomes the return value;
	            // handled codes return true.
	            flag = super.onTransact(i, data, reply, j);
	            break;
        // This is IBinder.INTERFACE_TRANSACTION, so the descriptor is written with no token check
        // and no exception header.
        case 1598968902:
            reply.writeString("com.lge.smarthome.service.IServiceManager");
            break;
	    case 1:
            // enforceInterface throws SecurityException if the caller wrote a different
            // descriptor, so a mismatched caller fails here before any method runs.
            data.enforceInterface("com.lge.smarthome.service.IServiceManager");
            UserService userService = getUserService();
            // The exception header must come before the binder, because the proxy calls
            // readException before readStrongBinder.
            reply.writeNoException();
            IBinder configBinder;
            // A null service is sent as a null binder rather than causing a failure.
            if (userService != null)
                configBinder = userService.asBinder();
            else
                configBinder = null;
            reply.writeStrongBinder(configBinder);
            break;
	    case 2:
            data.enforceInterface("com.lge.smarthome.service.IServiceManager");
            RtiService rtiservice = getRtiService();
            reply.writeNoException();
            IBinder rtiBinder;
            if (rtiservice != null)
                rtiBinder = rtiservice.asBinder();
            else
                rtiBinder = null;
            reply.writeStrongBinder(rtiBinder);
            break;
	    case 3:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        boolean serviceRunning = isServiceRunning(data.readString());
	        reply.writeNoException();
	        int runningValue;
	        // For example, a running service is written as 1, and the proxy's readInt() != 0 check
	        // turns it back into true.
	        if (serviceRunning)
	            runningValue = 1;
	        else
	            runningValue = 0;
	        reply.writeInt(runningValue);
	        break;
	    case 4:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        String versionName = getVersionName();
	        reply.writeNoException();
	        reply.writeString(versionName);
	        break;
	    case 5:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        boolean featureSupported = isFeatureSupported(data.readInt());
	        reply.writeNoException();
	        int supportedValue;
	        if (featureSupported)
	            supportedValue = 1;
	        else
	            supportedValue = 0;
	        reply.writeInt(supportedValue);
	        break;
	    case 6:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        int statusCode = getStatusCode();
	        reply.writeNoException();
	        reply.writeInt(statusCode);
	        break;
	    case 7:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        // The key is read before the value, matching the write order in
	        // ServiceManagerProxy.setProperty.
	        String key = data.readString();
	        String value = data.readString();
	        setProperty(key, value);
	        reply.writeNoException();
	        break;
	    case 8:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        String serialNumber = getSerialNumber();
	        reply.writeNoException();
	        reply.writeString(serialNumber);
	        break;
	    case 9:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        String modelName = getModelName();
	        reply.writeNoException();
	        reply.writeString(modelName);
	        break;
	    case 10:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        boolean debugMode;
	        // Any nonzero int means true, so a caller that sends 2 still turns debug mode on.
	        if(data.readInt() != 0)
	            debugMode = true;
	        else
	            debugMode = false;
	        setDebugMode(debugMode);
	        reply.writeNoException();
	        break;
	    case 11:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        boolean connected = isConnected();
	        reply.writeNoException();
	        int connectedValue;
	        if (connected)
	            connectedValue = 1;
	        else
	            connectedValue = 0;
	        reply.writeInt(connectedValue);
	        break;
	    case 12:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        boolean autoStart;
	        // Decoded the same way as case 10: any nonzero value is true.
	        if(data.readInt() != 0)
	            autoStart = true;
	        else
	            autoStart = false;
	        setAutoStart(autoStart);
	        reply.writeNoException();
	        break;
	    case 13:
	        data.enforceInterface("com.lge.smarthome.service.IServiceManager");
	        boolean ready = isReady();
	        reply.writeNoException();
	        int readyValue;
	        if (ready)
	            readyValue = 1;
	        else
	            readyValue = 0;
	        // The readiness flag uses the same 1-or-0 encoding as cases 3, 5 and 11.
	        reply.writeInt(readyValue);
	        break;
		}
		return flag;
	}
}
