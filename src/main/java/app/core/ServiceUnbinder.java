/*
 * Releases one user of a shared service connection under the manager's lock and unbinds only when
 * no other calls still hold it.
 */
package app.core;

public final class ServiceUnbinder extends CallbackTask {
    public final ServiceConnectionManager owner;

    public ServiceUnbinder(ServiceConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        synchronized (ServiceConnectionManager.getLock(this.owner)) {
            // Decrements only a positive count. A count of 2 goes to 1 and keeps the connection
            // open; a count of 1 goes to 0, and a count already at 0 is left as is, and both of
            // these go on to unbind.
            if (ServiceConnectionManager.getRefCount(this.owner).get() > 0 && ServiceConnectionManager.getRefCount(this.owner).decrementAndGet() > 0) {
                ServiceConnectionManager.getLogger(this.owner).info("Leaving the connection open for other ongoing calls.");
                return;
            }
            // bound, service and connection are reset together after unbindService, and
            // finishUnbind runs even when no service was bound.
            if (ServiceConnectionManager.getService(this.owner) != null) {
                ServiceConnectionManager.getLogger(this.owner).info("Unbind from service.");
                ServiceConnectionManager.getContext(this.owner).unbindService(ServiceConnectionManager.getConnection(this.owner));
                ServiceConnectionManager.setBound(this.owner, false);
                ServiceConnectionManager.setService(this.owner, null);
                ServiceConnectionManager.setConnection(this.owner, null);
            }
            ServiceConnectionManager.finishUnbind(this.owner);
        }
    }
}
