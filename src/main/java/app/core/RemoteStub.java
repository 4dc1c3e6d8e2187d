/*
 * Base for an Android Binder object: it registers itself under an interface descriptor, returns
 * itself as its binder, and routes incoming transactions to handleTransaction, which subclasses
 * override and which by default handles none.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
	public RemoteStub(String descriptor) {
		attachInterface(this, descriptor);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// codes above the last user transaction code are left to Binder itself
		if (code > 16777215) {
			// System codes that Binder handles return at once; all other codes fall through to
			// handleTransaction.
			boolean res = super.onTransact(code, data, reply, flags);
			if (res) {
				return true;
			}
		} else {
			// Calls in the user range must carry the matching interface token, or enforceInterface
			// throws SecurityException.
			data.enforceInterface(getInterfaceDescriptor());
		}
		return handleTransaction(code, data, reply, flags);
	}

	public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
		return false;
	}

}
