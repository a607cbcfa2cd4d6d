/*
 * Callback contract that a remote user service calls through Binder to report a user and
 * attribute-value changes.
 */
package com.lge.smarthome.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUserServiceListener extends IInterface
{
    public void notifyUserAttributes(String attribute, String value) throws RemoteException;

    public void notifyUser(String user) throws RemoteException;
}
