/*
 * Receives listener calls that arrive over Binder, decodes each transaction's string arguments and
 * forwards them to the abstract notify methods a subclass implements.
 */
package com.lge.smarthome.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UserServiceListenerStub extends Binder implements IUserServiceListener
{
    public UserServiceListenerStub()
    {
        // Attaching under the descriptor lets queryLocalInterface return this object to callers in
        // the same process, so those calls skip marshalling.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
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
            case TRANSACTION_notifyUserAttributes:
            {
                // Throws SecurityException when the caller's interface token differs from
                // DESCRIPTOR, before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                // Arguments are read in the order the sender wrote them: attribute first, then
                // value.
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                notifyUserAttributes(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyUser:
            {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                notifyUser(_arg0);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    private static final String DESCRIPTOR = "com.lge.smarthome.service.IUserServiceListener";

    static final int TRANSACTION_notifyUserAttributes = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_notifyUser = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
