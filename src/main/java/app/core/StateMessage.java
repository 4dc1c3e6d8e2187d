/*
 * Parcelable message with a fixed what code, a mutable count and an optional Bundle, written to a
 * Parcel as numbered field entries.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class StateMessage extends SafeParcelableBase {
    public static final Parcelable.Creator<StateMessage> CREATOR = new StateMessageCreator();
    public final int what;
    public int count;
    public Bundle extras;

    public StateMessage(int what, int count, Bundle extras) {
        this.what = what;
        this.count = count;
        this.extras = extras;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The fields go out with ids 1, 2 and 3 between a begin and finish call, and the value
        // returned by beginObjectHeader must be passed to finishObjectHeader to close the object.
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.what);
        ParcelWriter.writeInt(parcel, 2, getCount());
        ParcelWriter.writeBundle(parcel, 3, this.extras, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
