/*
 * Rebuilds a SessionInfo from a Parcel and writes one back, using numbered fields in the
 * SafeParcelable style of Google Play services. createFromParcel starts each value at a default,
 * loops while the parcel position is below end, and switches on a value taken from each header;
 * the case numbers are the same numbers writeToParcel passes for each field, 1 to 8 and 10 to 15,
 * so both methods must change together. Numbers with no case go to the default branch.
 */
package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SessionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Defaults hold for any field absent from the parcel: scopes and both item arrays take
        // SessionInfo's defaults, the bundle starts empty, and the rest start null, false or 0.
        Scope[] scopes = SessionInfo.DEFAULT_SCOPES;
        Bundle bundle = new Bundle();
        Item2[] features = SessionInfo.DEFAULT_ITEMS;
        // Set from features before the loop, so it stays DEFAULT_ITEMS, not the parsed features,
        // when field 11 is absent even if field 10 is present.
        Item2[] featureRequests = features;
        String packageName = null;
        IBinder serviceBinder = null;
        Account account = null;
        String tag = null;
        boolean enabled = false;
        int end = SafeParcelReader.q(in);
        int maxVersion = 0;
        int minVersion = 0;
        int version = 0;
        boolean requiresAuth = false;
        int requestType = 0;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.k(in);
            switch (SafeParcelReader.i(header)) {
                // Number 9 has no case here and writeToParcel never writes it, so it would reach
                // the default branch.
                case 1: {
                    version = SafeParcelReader.m(in, header);
                    break;
                }
                case 2: {
                    minVersion = SafeParcelReader.m(in, header);
                    break;
                }
                case 3: {
                    maxVersion = SafeParcelReader.m(in, header);
                    break;
                }
                case 4: {
                    packageName = SafeParcelReader.d(in, header);
                    break;
                }
                case 5: {
                    serviceBinder = SafeParcelReader.l(in, header);
                    break;
                }
                case 6: {
                    scopes = (Scope[])SafeParcelReader.f(in, header, Scope.CREATOR);
                    break;
                }
                case 7: {
                    bundle = SafeParcelReader.a(in, header);
                    break;
                }
                case 8: {
                    account = (Account)SafeParcelReader.c(in, header, Account.CREATOR);
                    break;
                }
                case 10: {
                    features = (Item2[])SafeParcelReader.f(in, header, Item2.CREATOR);
                    break;
                }
                case 11: {
                    featureRequests = (Item2[])SafeParcelReader.f(in, header, Item2.CREATOR);
                    break;
                }
                case 12: {
                    requiresAuth = SafeParcelReader.j(in, header);
                    break;
                }
                case 13: {
                    requestType = SafeParcelReader.m(in, header);
                    break;
                }
                case 14: {
                    enabled = SafeParcelReader.j(in, header);
                    break;
                }
                case 15: {
                    tag = SafeParcelReader.d(in, header);
                    break;
                }
                default: {
                    SafeParcelReader.p(in, header);
                    break;
                }
            }
        }
        SafeParcelReader.h(in, end);
        // The bundle read as field 7 becomes the value writeToParcel later writes from
        // info.extras.
        return new SessionInfo(version, minVersion, maxVersion, packageName, serviceBinder, scopes, bundle, account,
                features, featureRequests, requiresAuth, requestType, enabled, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as SessionInfo so arrays made through this creator hold SessionInfo elements.
        return new SessionInfo[size];
    }

    /**
     * Writes fields in ascending number between beginObject and finishObject, passing flags on to
     * the typed arrays and the account; the tag comes from getTag() rather than a field.
     */
    public static void writeToParcel(SessionInfo info, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, info.version);
        ParcelWriter.writeInt(parcel, 2, info.minVersion);
        ParcelWriter.writeInt(parcel, 3, info.maxVersion);
        ParcelWriter.writeString(parcel, 4, info.packageName, false);
        ParcelWriter.writeBinder(parcel, 5, info.serviceBinder, false);
        ParcelWriter.writeTypedArray(parcel, 6, info.scopes, flags, false);
        ParcelWriter.writeBundle(parcel, 7, info.extras, false);
        ParcelWriter.writeParcelable(parcel, 8, info.account, flags, false);
        ParcelWriter.writeTypedArray(parcel, 10, info.features, flags, false);
        ParcelWriter.writeTypedArray(parcel, 11, info.featureRequests, flags, false);
        ParcelWriter.writeBoolean(parcel, 12, info.requiresAuth);
        ParcelWriter.writeInt(parcel, 13, info.requestType);
        ParcelWriter.writeBoolean(parcel, 14, info.enabled);
        ParcelWriter.writeString(parcel, 15, info.getTag(), false);
        ParcelWriter.finishObject(parcel, start);
    }
}
