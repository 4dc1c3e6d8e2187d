/*
 * Parcelable pair of a string list and a typed item list. The constructor reads the names and then
 * the items, and writeToParcel writes them in that same order, which must stay matched for a round
 * trip to work.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectionState
  implements Parcelable
{
  /**
   * Android uses this creator to rebuild instances from a Parcel and to allocate arrays of them.
   */
  public static final Parcelable.Creator<SelectionState> CREATOR = new Parcelable.Creator()
  {
    @Override
    public SelectionState createFromParcel(Parcel paramAnonymousParcel)
    {
      return new SelectionState(paramAnonymousParcel);
    }

    @Override
    public SelectionState[] newArray(int paramAnonymousInt)
    {
      return new SelectionState[paramAnonymousInt];
    }
  };
  public final List<String> names;
  public final List<androidx.fragment.app.b> items;

  public SelectionState(Parcel paramParcel)
  {
    this.names = paramParcel.createStringArrayList();
    this.items = paramParcel.createTypedArrayList(androidx.fragment.app.b.CREATOR);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeStringList(this.names);
    paramParcel.writeTypedList(this.items);
  }
}
