/*
 * Client-side implementation of UserService that turns each method call into a blocking Binder
 * transaction on the remote object. Every method writes the interface token and its arguments into
 * a pooled request parcel and sends it under the matching UserServiceStub code. It then rethrows
 * any exception the service reported and reads the result from the reply parcel.
 */
package com.lge.smarthome.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class UserServiceProxy implements UserService
{
    /**
     * The binder is stored as given, and UserServiceStub.asInterface builds this object only for a
     * non-null binder.
     */
    UserServiceProxy(IBinder remote)
    {
        super();
        mRemote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return mRemote;
    }

    @Override
    public boolean setValue(String key, String value) throws RemoteException
    {
        // Both parcels come from the shared pool and are recycled in finally, so they go back even
        // when transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result = false;
        try
        {
            // The token must go first, because the stub's enforceInterface reads it before any
            // argument.
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            _data.writeString(value);
            // Flags 0 make the call blocking, so transact returns only after the remote onTransact
            // has filled the reply.
            mRemote.transact(UserServiceStub.TRANSACTION_setValue, _data, _reply, 0);
            // Rethrows an exception that the service wrote in place of a normal reply, before the
            // result is read.
            _reply.readException();
            // Booleans travel as ints: the stub writes 1 or 0, and any nonzero value reads as
            // true.
            _result = (0 != _reply.readInt());
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean removeKey(String key) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result = false;
        try
        {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            mRemote.transact(UserServiceStub.TRANSACTION_removeKey, _data, _reply, 0);
            _reply.readException();
            _result = (0 != _reply.readInt());
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getValue(String key) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try
        {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            mRemote.transact(UserServiceStub.TRANSACTION_getValue, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getDescription(String key) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try
        {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            mRemote.transact(UserServiceStub.TRANSACTION_getDescription, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getActiveProfile() throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try
        {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(UserServiceStub.TRANSACTION_getActiveProfile, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void registerCallback(IUserServiceListener callback) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken(DESCRIPTOR);
            // A null callback goes out as a null binder, which the stub turns back into null;
            // otherwise the listener's binder is sent.
            _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
            mRemote.transact(UserServiceStub.TRANSACTION_registerCallback, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }

    private IBinder mRemote;
    /**
     * Must match UserServiceStub's descriptor exactly, or enforceInterface rejects every call.
     */
    private static final String DESCRIPTOR = "com.lge.smarthome.service.IUserService";
}
