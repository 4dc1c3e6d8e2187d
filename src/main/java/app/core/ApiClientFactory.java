/*
 * Factory that builds ApiClientImpl instances for the GoogleApi client machinery, handing over
 * both the raw client options and a version derived from them.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class ApiClientFactory
    extends GoogleApi.ClientFactory {

    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientOptions clientOptions,
                                    Object obj, ApiClient.ConnectionSuccessListener connectionSuccessListener,
                                    ApiClient.ConnectionFailureListener connectionFailureListener) {

      // The options go in twice: once raw and once converted by ApiClientImpl.createOptions. The
      // obj argument is never forwarded.
      return new ApiClientImpl(context, looper, true, clientOptions, ApiClientImpl.createOptions(clientOptions),
              connectionSuccessListener, connectionFailureListener);
    }
  }
