/*
 * Abstract request whose result is obtained either by blocking in await with a timeout, or through
 * a callback that receives a Status.
 */
package app.core;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class BaseRequest {


    public abstract RequestResult await(long timeout,
                                        TimeUnit timeUnit);

    public abstract void setCallback(
            StatusCallback callback);

    public interface StatusCallback {

        void onResult(Status payload);
    }
}
