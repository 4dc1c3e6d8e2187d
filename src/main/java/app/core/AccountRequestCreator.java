/*
 * Rebuilds an AccountRequestData from a Parcel by reading numbered fields until the parcel
 * position reaches the bound returned at the start. The collected values are then passed to the
 * constructor in the order version, account, value, sign-in account.
 */
package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.q(parcel);
        // Fields absent from the parcel keep these defaults. For example, a parcel carrying only
        // field 1 yields a null Account, a null GoogleSignInAccount and a value of 0.
        int value = 0;
        Account account = null;
        int version = 0;
        GoogleSignInAccount signInAccount = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.k(parcel);
            switch (SafeParcelReader.i(header)) {
                case 1:
                    version = SafeParcelReader.m(parcel, header);
                    break;
                case 2:
                    account = (Account) SafeParcelReader.c(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    value = SafeParcelReader.m(parcel, header);
                    break;
                case 4:
                    signInAccount = (GoogleSignInAccount) SafeParcelReader.c(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                // Field numbers other than 1 to 4 go to this branch, and the loop carries on to
                // the next field.
                default:
                    SafeParcelReader.p(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, end);
        return new AccountRequestData(version, account, value, signInAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountRequestData[i];
    }
}
