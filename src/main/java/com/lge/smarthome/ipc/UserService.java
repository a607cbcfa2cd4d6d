/*
 * Declares the binder calls of a remote service that keeps string values by key: set, read and
 * remove a value, read a key's description, name the active profile, and register an
 * IUserServiceListener.
 */
package com.lge.smarthome.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote key-value configuration interface. Its methods throw RemoteException when the binder call
 * fails.
 */
public interface UserService extends IInterface {
	public abstract boolean setValue(java.lang.String s, java.lang.String s1)
			throws android.os.RemoteException;

	public abstract boolean removeKey(java.lang.String s) throws RemoteException;

	public abstract void registerCallback(IUserServiceListener iserviceListener)
			throws RemoteException;

	public abstract java.lang.String getActiveProfile()
			throws android.os.RemoteException;

	public abstract java.lang.String getValue(java.lang.String s)
			throws android.os.RemoteException;

	public abstract java.lang.String getDescription(java.lang.String s)
			throws android.os.RemoteException;
}
