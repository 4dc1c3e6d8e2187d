/*
 * Factory that builds a ServiceClient from the given context, looper, settings and callbacks. The
 * untyped options argument is cast to ServiceClientOptions, so any other non-null type throws
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientBuilder extends ServiceApi.ClientFactory {
    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientOptions clientSettings, Object obj, ConnectionHooks.ConnectionSuccessListener connectionCallbacks, ConnectionHooks.ConnectionFailureListener onConnectionFailedListener) {
        return new ServiceClient(context, looper, clientSettings, (ServiceClientOptions) obj, connectionCallbacks, onConnectionFailedListener);
    }
}
