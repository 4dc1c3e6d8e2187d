/*
 * Service call that casts the remote service to ClientImpl, submits the stored request to its
 * service, then completes the task with a null result.
 */
package app.core;

public final class ClearBuffAction implements ServiceCall {
    public final ServiceRequest request;

    public ClearBuffAction(ServiceRequest request) {
        this.request = request;
    }

    @Override
    public final void execute(Object remoteServiceT, Object taskCompletionSourceT) {
        ServiceApi.Key clientKey = ApiKeys.clientKey;
        ((ServiceInterface) ((ClientImpl) remoteServiceT).getService()).submit(this.request);
        ((TaskSource) taskCompletionSourceT).setResult(null);
    }
}
