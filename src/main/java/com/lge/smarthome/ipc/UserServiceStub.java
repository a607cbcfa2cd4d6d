/*
 * Service-side base for UserService, where a subclass supplies the six operations. onTransact
 * decodes each incoming Binder transaction, calls the matching method and writes the result back.
 * asInterface gives clients either a local object or a UserServiceProxy. Both sides use the
 * transaction codes defined here, so the proxy's writes line up with the reads below.
 */
package com.lge.smarthome.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UserServiceStub extends Binder implements UserService
{
    /**
     * Returns null for a null binder and the in-process object when the binder carries one
     * implementing UserService. Otherwise it returns a proxy that marshals each call.
     */
    public static UserService asInterface(IBinder obj)
    {
        if (obj == null)
        {
            return null;
        }
        // Remote binders return null here, so callers in another process always get the proxy.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof UserService)))
        {
            return ((UserService) iin);
        }
        return new UserServiceProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_setValue:
            {
                // Throws SecurityException when the caller's token differs from DESCRIPTOR, so no
                // argument is read from a foreign request.
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                // For remote callers this runs on a Binder pool thread, so implementations can be
                // entered concurrently.
                boolean _result = setValue(_arg0, _arg1);
                reply.writeNoException();
                // Encoded as 1 or 0 to match the proxy's nonzero test.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_removeKey:
            {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                boolean _result = removeKey(_arg0);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getValue:
            {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _result = getValue(_arg0);
                reply.writeNoException();
                // A null result is written as a null string, and the proxy returns it as null.
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getDescription:
            {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _result = getDescription(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getActiveProfile:
            {
                data.enforceInterface(DESCRIPTOR);
                String _result = getActiveProfile();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_registerCallback:
            {
                data.enforceInterface(DESCRIPTOR);
                IBinder binder = data.readStrongBinder();
                IUserServiceListener _arg0;
                // A null binder means no listener was passed, and null is forwarded as is.
                if (binder == null)
                {
                    _arg0 = null;
                }
                else
                {
                    // This literal must equal the listener stub's descriptor. A listener in the
                    // same process is then used directly, and a remote one is wrapped in a
                    // UserServiceListenerProxy.
                    IInterface iin = binder.queryLocalInterface("com.lge.smarthome.service.IUserServiceListener");
                    _arg0 = ((iin != null) && (iin instanceof IUserServiceListener)) ? ((IUserServiceListener) iin) : new UserServiceListenerProxy(binder);
                }
                registerCallback(_arg0);
                reply.writeNoException();
                return true;
            }
        }
        // Unrecognised codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    private static final String DESCRIPTOR = "com.lge.smarthome.service.IUserService";

    /**
     * The proxy sends these same constants, and their order is the wire contract. Inserting a
     * method in the middle shifts the codes of every method after it.
     */
    static final int TRANSACTION_setValue = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_removeKey = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getValue = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getDescription = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getActiveProfile = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 5);
}
