/*
 * Adapter that passes each p6.a_2 callback to the ResultCallback2 given at construction: the int
 * of c goes to onStatus and the Bundle of f goes to onData.
 */
package app.core;

import android.os.Bundle;

public final class ForwardingConnectionCallbacks implements p6.a_2 {

    public final ResultCallback2 delegate;

    public ForwardingConnectionCallbacks(ResultCallback2 val) {
        delegate = val;
    }

    @Override
    public final void c(int cause) {
        delegate.onStatus(cause);
    }

    @Override
    public final void f(Bundle connectionHint) {
        delegate.onData(connectionHint);
    }

}
