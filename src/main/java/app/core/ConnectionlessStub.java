/*
 * ConnectionlessBase whose enqueue and getLooper are forwarded to a ConnectionlessClient delegate.
 * The superclass receives a message stating that other methods are unsupported for connectionless
 * clients.
 */
package app.core;

import android.os.Looper;

public final class ConnectionlessStub extends ConnectionlessBase {
    public final ConnectionlessClient delegate;

    public ConnectionlessStub(ConnectionlessClient delegate) {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");

        this.delegate = delegate;
    }

    @Override
    public final com.google.android.gms.common.api.internal.a_2 enqueue(com.google.android.gms.common.api.internal.a_2 call) {
        // Enqueueing is routed to the delegate's execute and returns its result directly.
        return delegate.execute(call);
    }

    @Override
    public final Looper getLooper() {
        return delegate.getLooper();
    }
}
