/*
 * Delivers a result code to subclasses. For code 0 it calls handleSuccess, and only if that
 * returns false does it set the client state to 1 and report code 8. Any other code also sets the
 * state to 1, then is reported as is, together with a pending intent taken from extras when
 * present. Clearing the listener does nothing.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class PendingResultCallback extends ListenerCallback {
    public final GmsClient client;
    public final int resultCode;
    public final Bundle extras;

    public PendingResultCallback(GmsClient client, int resultCode, Bundle extras) {
        super(client, Boolean.TRUE);
        this.client = client;
        this.resultCode = resultCode;
        this.extras = extras;
    }

    @Override
    public final void deliverCallback(Object obj) {
        PendingIntent pendingIntent = null;
        if (resultCode == 0) {
            if (!handleSuccess()) {
                GmsClient.updateState(client, 1, null);
                onResult(new Payload(8, null));
                return;
            }
            return;
        }
        GmsClient.updateState(client, 1, null);
        Bundle bundle = extras;
        if (bundle != null) {
            // Without an extras bundle, the intent stays null in the reported payload.
            pendingIntent = (PendingIntent) bundle.getParcelable("pendingIntent");
        }
        int i = resultCode;
        onResult(new Payload(i, pendingIntent));
    }

    @Override
    public final void onListenerCleared() {

    }

    public abstract void onResult(Payload result);

    public abstract boolean handleSuccess();
}
