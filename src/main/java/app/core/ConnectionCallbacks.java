/*
 * Binder interface with three callbacks that report a connection with extras, a result with its
 * parcel data, or an error status.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ConnectionCallbacks extends IInterface {
    void notifyConnected(int type, IBinder binder, Bundle extras);

    void notifyResult(int status, IBinder binder, ParcelData iBinderAndParcelData);

    void notifyError(int status, Bundle extras);
}
