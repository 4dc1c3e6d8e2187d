/*
 * Factory that creates SignInClient instances, treating the untyped object argument as
 * GoogleSignInOptions.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInClientFactory extends GoogleApi.ClientFactory {
    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientOptions clientOptions, Object obj,
        ApiClient.ConnectionSuccessListener connectionSuccessListener,
                                    ApiClient.ConnectionFailureListener connectionFailureListener) {

        // Passing a non-null obj that is not GoogleSignInOptions throws ClassCastException, while
        // null passes through the cast unchanged.
        return new SignInClient(context, looper, clientOptions, (GoogleSignInOptions)obj, connectionSuccessListener, connectionFailureListener);
    }
}
