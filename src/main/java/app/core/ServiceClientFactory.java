/*
 * Factory that creates ServiceClient instances with the given context, looper, options and
 * callbacks.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends GoogleApi.ClientFactory {
    @Override
    public final GoogleApi.Client createClient(
        Context context, 
        Looper looper, 
        ClientOptions clientOptions, 
        Object strongifiedObject,
        ResultCallback2 groupCallback, 
        ClientListener listener) 
    {
        // The object argument is passed to CastChecks.requireNull and never forwarded.
        // ServiceClient receives null in its place.
        CastChecks.requireNull(strongifiedObject);
        return new ServiceClient(context, looper, clientOptions, null, groupCallback, listener);
    }
}
