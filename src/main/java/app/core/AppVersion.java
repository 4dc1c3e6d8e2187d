/*
 * Immutable, parcelable app version that pairs a name with a numeric version; a version of -1
 * falls back to legacyVersion. Equality, hashing, toString and the parceled version field all use
 * that effective value.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersion extends ParcelableBase {
  public static final Parcelable.Creator<AppVersion> CREATOR = new AppVersionCreator();

  public final String name;
  public final int legacyVersion;
  public final long version;

  public AppVersion(String name, int legacyVersion, long version) {
    this.name = name;
    this.legacyVersion = legacyVersion;
    this.version = version;
  }

  /**
   * Here legacyVersion is -1, so passing a version of -1 makes getVersion return -1.
   */
  public AppVersion(String name, long version) {
    this.name = name;
    this.version = version;
    this.legacyVersion = -1;
  }

  public String getName() {
    return name;
  }

  public long getVersion() {
    // Example: new AppVersion("a", 5, -1) yields 5, so it equals new AppVersion("a", 5L).
    return (version == -1) ? legacyVersion : version;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof AppVersion)) {
      return false;
    }
    AppVersion that = (AppVersion) o;
    // Names match when both are null or both are equal; the versions are compared after the -1
    // fallback.
    return (getName() != null && getName().equals(that.getName()) || getName() == null
            && that.getName() == null)
        && getVersion() == that.getVersion();
  }

  @Override
  public final int hashCode() {
    return Objects2.hashOf(getName(), getVersion());
  }

  @Override
  public final String toString() {
    Objects2.ToStringHelper toStringHelper = Objects2.toStringHelper(this);
    toStringHelper.add("name", getName());
    toStringHelper.add("version", getVersion());
    return toStringHelper.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int versionNumber = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeString(parcel, 1, getName(), false);
    ParcelWriter.writeInt(parcel, 2, legacyVersion);
    // Field 3 holds the effective version, while field 2 keeps the raw legacyVersion.
    ParcelWriter.writeLong(parcel, 3, getVersion());
    ParcelWriter.finishHeader(parcel, versionNumber);
  }
}
