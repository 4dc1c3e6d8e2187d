/*
 * Handles GmsClient messages on the given looper, choosing the action by the what code. A message
 * whose arg1 differs from the client's current callbackGeneration is stale and is dropped. Codes
 * 3, 4 and 5 report a ConnectionStatus to resultListener and onConnectionFailed, and 6 reports a
 * suspension. Codes 1, 2 and 7 deliver the PendingCallback in obj. Undelivered callbacks are
 * released by clearing their listener and unregistering them.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ClientHandler extends BaseHandler {

    public ClientHandler(GmsClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    public static final void releaseMessage(Message message) {
        PendingCallback callback = (PendingCallback) message.obj;
        callback.clearListener();
        callback.unregister();
    }

    /**
     * Selects codes 1, 2 and 7, the ones whose obj is handled as a PendingCallback.
     */
    public static final boolean isFailureMessage(Message message) {
        int what = message.what;
        return what == 2 || what == 1 || what == 7;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        PendingIntent pendingIntent = null;
        // A generation mismatch means the message was queued for an earlier connection attempt, so
        // it is dropped without acting on the client.
        if (this.client.callbackGeneration.get() != message.arg1) {
            if (isFailureMessage(message)) {
                releaseMessage(message);
            }
            return;
        }
        // While the client is not connecting, these are dropped: codes 1, 5 and 7, and code 4 when
        // canHandleFailure is false.
        if ((what == 1 || what == 7 || ((what == 4 && !this.client.canHandleFailure()) || what == 5)) && !this.client.isConnecting()) {
            releaseMessage(message);
            return;
        }
        int currentWhat = message.what;
        if (currentWhat == 4) {
            GmsClient.setConnectionFailure(this.client, new ConnectionStatus(message.arg2));
            // Code 4 records a failure from arg2. If a retry is allowed and not yet attempted, the
            // state moves to 3 and nothing is reported.
            if (GmsClient.canRetry(this.client) && !GmsClient.retryAttempted(this.client)) {
                GmsClient.replaceState(this.client, 3, null);
                return;
            }
            GmsClient gmsClient = this.client;
            // With no recorded failure, a status with code 8 is reported.
            ConnectionStatus failure = GmsClient.getConnectionFailure(gmsClient) != null ? GmsClient.getConnectionFailure(gmsClient) : new ConnectionStatus(8);
            this.client.resultListener.onResult(failure);
            this.client.onConnectionFailed(failure);
            return;
        }
        if (currentWhat == 5) {
            GmsClient gmsClient = this.client;
            ConnectionStatus failure = GmsClient.getConnectionFailure(gmsClient) != null ? GmsClient.getConnectionFailure(gmsClient) : new ConnectionStatus(8);
            this.client.resultListener.onResult(failure);
            this.client.onConnectionFailed(failure);
            return;
        }
        if (currentWhat == 3) {
            Object obj = message.obj;
            // obj is used as the resolution intent only if it is a PendingIntent; otherwise the
            // status carries null.
            if (obj instanceof PendingIntent) {
                pendingIntent = (PendingIntent) obj;
            }
            ConnectionStatus status = new ConnectionStatus(message.arg2, pendingIntent);
            this.client.resultListener.onResult(status);
            this.client.onConnectionFailed(status);
            return;
        }
        if (currentWhat == 6) {
            // State 5 is set before the listeners run. compareAndSetState then moves 5 to 1 only
            // if no listener changed the state meanwhile.
            GmsClient.replaceState(this.client, 5, null);
            if (GmsClient.getSuspendListener(this.client) != null) {
                GmsClient.getSuspendListener(this.client).onSuspended(message.arg2);
            }
            this.client.onConnectionSuspended(message.arg2);
            GmsClient.compareAndSetState(this.client, 5, 1, null);
            return;
        }
        if (currentWhat == 2 && !this.client.isConnected()) {
            releaseMessage(message);
            return;
        }
        if (isFailureMessage(message)) {
            PendingCallback callback = (PendingCallback) message.obj;
            callback.deliver();
        } else {
            // Unknown codes are logged with a new Exception so the log shows where the message was
            // handled.
            Log.wtf("GmsClient", "Don't know how to handle message: " + message.what, new Exception());
        }
    }

    public final GmsClient client;

}
