/*
 * Rebuilds a ParcelData from a parcel. A loop runs until the parcel's data position reaches a
 * limit taken from the reader at the start. Each pass reads a header and dispatches on a field
 * number derived from it, filling a Bundle, an AppVersion array, an int or an Info. Fields never
 * seen keep null or 0, and the reader is called once more with the limit before the object is
 * built.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataCreator implements Parcelable.Creator {
   public final Object createFromParcel( Parcel parcel) {
      int i = SafeParcelReader.q(parcel);
      Info info = null;
      Bundle bundle = null;
      AppVersion[] versions = null;
      int j = 0;
      while(parcel.dataPosition() < i) {
         int header = SafeParcelReader.k(parcel);
         switch(SafeParcelReader.i(header)) {
            case 1: {
               bundle = SafeParcelReader.a(parcel, header);
               break;
            }
            case 2: {
               versions = (AppVersion[])SafeParcelReader.f(parcel, header, AppVersion.CREATOR);
               break;
            }
            case 3: {
               j = SafeParcelReader.m(parcel, header);
               break;
            }
            case 4: {
               info = (Info)SafeParcelReader.c(parcel, header, Info.CREATOR);
               break;
            }
            // Unknown field numbers go to a separate reader call instead of failing, so the loop
            // carries on.
            default: {
               SafeParcelReader.p(parcel, header);
            }
         }
      }
      SafeParcelReader.h(parcel, i);
      return new ParcelData(bundle, versions, j, info);
   }

   public final Object[] newArray(int size) {
      return new ParcelData[size];
   }
}
