/*
 * Rebuilds a StateParcel from a Parcel. createFromParcel reads a bound with SafeParcelReader.q and
 * loops over entries until the data position reaches that bound, switching on each entry's id. Id
 * 1 fills version, 2 paymentToken, 3 payload through Payload.CREATOR, 4 isCanceled and 5
 * isCaptureAvailable. A field with no entry keeps its default of 0, null or false, and when an id
 * repeats, the last value wins. SafeParcelReader.h receives the bound after the loop, before the
 * object is built.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StateParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel data) {
        int nb = SafeParcelReader.q(data);
        IBinder paymentToken = null;
        Payload payload = null;
        int version = 0;
        boolean isCanceled = false,
                isCaptureAvailable = false;
        while(data.dataPosition() < nb)
            {
                int n = SafeParcelReader.k(data);
                int id = SafeParcelReader.i(n);
                switch(id)
                    {case 1:
                    version = SafeParcelReader.m(data, n);
                    break;
                    case 2:
                        paymentToken = SafeParcelReader.l(data, n);
                        break;
                    case 3:
                        payload = (Payload) SafeParcelReader.c(data, n, Payload.CREATOR);
                        break;
                    case 4:
                        isCanceled = SafeParcelReader.j(data, n);
                        break;
                    case 5:
                        isCaptureAvailable = SafeParcelReader.j(data, n);
                        break;
                    // Any other id goes to SafeParcelReader.p, so the loop keeps going instead of
                    // stopping on an unexpected entry.
                    default:
                        SafeParcelReader.p(data, n);
                        break;
                    }
            }
        SafeParcelReader.h(data, nb);
        return new StateParcel(version, paymentToken, payload, isCanceled, isCaptureAvailable);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StateParcel[size];
    }
}
