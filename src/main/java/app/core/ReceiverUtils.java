/*
 * Registers a broadcast receiver, passing the exported flag on API level 33 and above and using
 * the two-argument call below that.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverUtils extends ContextUtil {

    public static Intent registerReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter
    ) {
        // The flags overload is chosen only from API 33; earlier levels take the plain
        // two-argument registration.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(
                    receiver, filter,
                    android.os.Build.VERSION.SDK_INT >= 33 ? Context.RECEIVER_EXPORTED : 0);
        } else {
            return context.registerReceiver(receiver, filter);
        }
    }
}
