/*
 * Binder proxy that sends sign-in and sign-out requests to a remote service: each call writes the
 * callbacks, then the options, into a request parcel and performs a transaction.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInServiceProxy extends ServiceBinderProxy implements IInterface {
    public SignInServiceProxy(IBinder iBinder) {
        // Interface descriptor passed to the base proxy for the remote service.
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void signIn(SignInCallbacks signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelWriter.writeInterface(parcel, signInCallbacks);
        ParcelWriter.writeParcelable(parcel, googleSignInOptions);
        // Sign-in uses transaction code 102 and sign-out uses 103; the argument order must match
        // what the service reads.
        transactAndRead(102, parcel);
    }

    public final void signOut(SignInCallbacks signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelWriter.writeInterface(parcel, signInCallbacks);
        ParcelWriter.writeParcelable(parcel, googleSignInOptions);
        transactAndRead(103, parcel);
    }
}
