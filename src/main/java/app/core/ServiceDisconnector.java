/*
 * Task that cancels the holder's callback in ServiceConnectionManager, then clears that callback's
 * connection and marks it unbound.
 */
package app.core;

public final class ServiceDisconnector extends CallbackTask {
    public final CallbackHolder holder;

    public ServiceDisconnector(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void execute() {
        ServiceConnectionManager.cancelCallback(this.holder.callback);
        ServiceConnectionManager.setCallbackConnection(this.holder.callback, null);
        ServiceConnectionManager.setCallbackBound(this.holder.callback, false);
    }
}
