/*
 * Single-method contract that turns an Android IBinder into some object.
 */
package app.core;

import android.os.IBinder;

public abstract interface BinderConverter
{
  public abstract Object fromBinder(IBinder paramIBinder);
}
