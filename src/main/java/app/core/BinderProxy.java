/*
 * Base for client-side Binder proxies. A caller gets a request parcel already stamped with the
 * interface token, writes its arguments, then passes it to transactAndRead, which sends the call,
 * rethrows any exception written into the reply and recycles both parcels.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {

	public final IBinder remote;
	public final String descriptor;

	public BinderProxy(IBinder remote, String descriptor) {

		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() {

		return this.remote;
	}

	public final Parcel obtainRequestParcel() {

		var data = Parcel.obtain();

		// The token must come before any argument in the parcel.
		data.writeInterfaceToken(this.descriptor);

		return data;
	}

	public final void transactAndRead(
		int i,
		Parcel data
	) throws RemoteException {

		var reply = Parcel.obtain();

		try {
			this.remote.transact(i, data, reply, 0);
			reply.readException();
		} finally {
			// The request parcel is recycled here, so callers must not touch it after this call.
			data.recycle();
			reply.recycle();
		}
	}

}
