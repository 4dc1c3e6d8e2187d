/*
 * Remote stub that dispatches incoming transaction codes. Code 1 calls onStop and code 2 calls
 * onStart, and both return true. Any other code returns false and calls neither. A fixed
 * descriptor string is passed to the superclass.
 */
package app.core;

import android.os.Parcel;

public abstract class RevocationServiceStub extends RemoteStub implements RemoteCallbacks {
    public RevocationServiceStub() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            onStop();
        } else if (i != 2) {
            return false;
        } else {
            onStart();
        }
        return true;
    }
}
