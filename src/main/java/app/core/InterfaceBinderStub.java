/*
 * Base for a local Binder service: the constructor registers the object under its interface
 * descriptor, and onTransact routes incoming calls to handleTransact.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceBinderStub extends Binder implements IInterface {
    public abstract boolean handleTransact(int p1, Parcel p2, Parcel p3, int p4);

    public InterfaceBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION, so codes up to it are user calls and must
        // carry the matching interface token, which enforceInterface checks. Higher system codes
        // go to Binder first and reach handleTransact only if Binder did not handle them.
        if (code <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return handleTransact(code, data, reply, flags);
    }
}
