/*
 * Binder interface to a service hub. It hands out the UserService and RtiService binders and
 * reports status, readiness, connection, version, serial number, model name and feature support.
 * It also accepts property, auto-start and debug settings. Calls made through the proxy block
 * until the service replies and throw RemoteException when the transaction fails.
 */
package com.lge.smarthome.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceManager extends IInterface {
	public abstract UserService getUserService() throws RemoteException;

	public abstract RtiService getRtiService() throws RemoteException;

	public abstract boolean isServiceRunning(String name)
			throws RemoteException;

	public abstract String getVersionName() throws RemoteException;

	public abstract boolean isFeatureSupported(int feature)
			throws RemoteException;

	public abstract boolean isReady() throws RemoteException;

	public abstract int getStatusCode() throws RemoteException;

	public abstract void setProperty(String key, String value)
			throws RemoteException;

	public abstract String getSerialNumber() throws RemoteException;

	public abstract String getModelName() throws RemoteException;

	public abstract boolean isConnected() throws RemoteException;

	public abstract void setAutoStart(boolean autoStart) throws RemoteException;

	public abstract void setDebugMode(boolean debugMode) throws RemoteException;
}
