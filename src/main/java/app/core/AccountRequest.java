/*
 * Holds an int version and an AccountRequestData, and writes them into a Parcel as numbered fields
 * 1 and 2.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountRequest extends ParcelableBase {
    public final int version;

    public final AccountRequestData options;

    public AccountRequest(int version, AccountRequestData appArgs) {
        this.version = version;
        options = appArgs;
    }


    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestParcelCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed to finishObject after both fields are written, so
        // every field write must stay between these two calls.
        int e = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeParcelable(parcel, 2, options, flags, false);

        ParcelWriter.finishObject(parcel, e);
    }
}
