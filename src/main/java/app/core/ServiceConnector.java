/*
 * Task that, under the manager's lock, stores a listener and a connection on a
 * ServiceConnectionManager and counts connect calls.
 */
package app.core;

public final class ServiceConnector extends CallbackTask {
    public final TaskCompletion listener;
    public final CallbackTask connection;
    public final ServiceConnectionManager manager;

    public ServiceConnector(ServiceConnectionManager manager, TaskCompletion callback, TaskCompletion listener, CallbackTask connection) {
        super(callback);
        this.listener = listener;
        this.connection = connection;
        this.manager = manager;
    }

    @Override
    public final void execute() {
        synchronized (ServiceConnectionManager.getLock(this.manager)) {
            ServiceConnectionManager.setListener(this.manager, this.listener);
            // getAndIncrement returns the count before this call, so only the first connect sees
            // 0; later ones log a message but still replace the listener and the connection.
            if (ServiceConnectionManager.getConnectionCount(this.manager).getAndIncrement() > 0) {
                ServiceConnectionManager.getLogger(this.manager).log("Already connected to the service.");
            }

            ServiceConnectionManager.setConnection(this.manager, this.connection);
        }
    }
}
