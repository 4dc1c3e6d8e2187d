/*
 * Immutable Parcelable result holding an int code and two payloads, with CREATOR used to rebuild
 * it from a parcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends ParcelableBase {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();

    public final int code;
    public final Payload primary;
    public final SecondaryPayload secondary;

    public ResultParcel(int code, Payload primary, SecondaryPayload secondary) {
        this.code = code;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final Payload getPrimary() {
        return this.primary;
    }

    public final SecondaryPayload getSecondary() {
        return this.secondary;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each field is written under its own number, 1 to 3, between beginHeader and
        // finishHeader; finishHeader takes the value that beginHeader returned.
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.code);
        ParcelWriter.writeParcelable(parcel, 2, this.primary, flags, false);
        ParcelWriter.writeParcelable(parcel, 3, this.secondary, flags, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
