/*
 * Binder stub for the Google sign-in callbacks interface, registered under the interface
 * descriptor passed to super. dispatchTransaction reads each known transaction's parcelables and
 * finishes the parcel. Only code 8 passes its payload on, through onResult.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BinderStub implements ResultCallback {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }
    /**
     * Codes 3, 4, 6, 7, 8 and 9 are read and acknowledged; any other code returns false without
     * writing a reply.
     */
    @Override public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 3:
                Payload data1 = ParcelReader.readParcelable(data, Payload.CREATOR);
                AuthOptions data2 = ParcelReader.readParcelable(data, AuthOptions.CREATOR);
                ParcelReader.finish(data);
                break;
            case 4:
            // Codes 4 and 6 carry the same single Status payload, so they share one branch.
            case 6:
                Status result = ParcelReader.readParcelable(data, Status.CREATOR);
                ParcelReader.finish(data);
                break;
            case 7:
                Status result2 = ParcelReader.readParcelable(data, Status.CREATOR);
                GoogleSignInAccount data3 = ParcelReader.readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelReader.finish(data);
                break;
            case 8:
                ResultParcel data4 = ParcelReader.readParcelable(data, ResultParcel.CREATOR);
                ParcelReader.finish(data);
                // onResult is called only after the parcel is finished, so the callback never
                // reads from the incoming data.
                onResult(data4);
                break;
            case 9:
                SignInEvent data5 = ParcelReader.readParcelable(data, SignInEvent.CREATOR);
                ParcelReader.finish(data);
                break;
            default:
                return false;
        }
        // Handled codes write a no-exception header before returning true, so the caller sees a
        // successful reply.
        reply.writeNoException();
        return true;
    }
}
