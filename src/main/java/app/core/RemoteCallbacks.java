/*
 * Binder interface with start and stop callbacks.
 */
package app.core;

import android.os.IInterface;

public interface RemoteCallbacks extends IInterface {
    void onStart();

    void onStop();
}
