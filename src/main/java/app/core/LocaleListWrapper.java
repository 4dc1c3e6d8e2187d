/*
 * Adapts an Android LocaleList to the LocaleProvider interface and passes lookup, hashing and
 * printing through to the wrapped list.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleProvider {
  public final LocaleList localeList;

  public LocaleListWrapper(Object obj) {
    // The argument must be a LocaleList, or the cast throws ClassCastException.
    this.localeList = (LocaleList) obj;
  }

  @Override
  public Object getValue() {
    return localeList;
  }

  @Override
  public boolean equals(Object other) {
    // Compares the wrapped list with the other provider's value, so other must be a non-null
    // LocaleProvider.
    return localeList.equals(((LocaleProvider) other).getValue());
  }

  @Override
  public Locale get(int i) {
    return localeList.get(i);
  }

  @Override
  public int hashCode() {
    return localeList.hashCode();
  }

  @Override
  public String toString() {
    return localeList.toString();
  }
}
