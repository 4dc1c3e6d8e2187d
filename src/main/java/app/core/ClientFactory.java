/*
 * Builds a ClientImpl, passing every argument through unchanged except the untyped options.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends GoogleApi.ClientFactory {
    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientOptions clientOptions, Object signInOptions, ResultCallback2 connectionCallbacks, ClientListener onConnectionFailedListener) {
        // Casting to SignInOptions means any other options type fails here with
        // ClassCastException.
        SignInOptions options = (SignInOptions) signInOptions;
        return new ClientImpl(context, looper, clientOptions, options, connectionCallbacks, onConnectionFailedListener);
    }
}
