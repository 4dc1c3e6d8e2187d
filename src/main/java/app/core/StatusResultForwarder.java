/*
 * Forwards each Status passed to onResult unchanged to the StatusReceiver given at construction.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public final class StatusResultForwarder extends StatusHandler {

    public final StatusReceiver callback;

    public StatusResultForwarder(StatusReceiver callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Status status) {
        callback.receive(status);
    }
}
