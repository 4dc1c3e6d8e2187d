/*
 * Binder interface with a single callback that delivers a ResultParcel.
 */
package app.core;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
  void onResult(ResultParcel resultParcel);
}
