/*
 * Runs the steps that follow a binder connection for the owning manager. It adapts the raw IBinder
 * to the manager's interface, stores that service, signals the connection, clears the binding flag
 * and then runs each runnable in the manager's pending list.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

import java.util.List;

public final class BinderConnectedTask extends CallbackTask {
    public final IBinder binder;
    public final ManagerConnection owner;
    public BinderConnectedTask(ManagerConnection owner, IBinder binder) {
        super();
        this.binder = binder;
        this.owner = owner;
    }
    @Override
    public final void execute() {
        IInterface iInterface = (IInterface) ServiceConnectionManager.getBinderAdapter(owner.manager).asInterface(binder);
        ServiceConnectionManager.setService(owner.manager, iInterface);
        ServiceConnectionManager.notifyConnected(owner.manager);
        ServiceConnectionManager.setBinding(owner.manager, false);
        // The pending runnables run only after the service is stored and binding is cleared, so
        // each one sees a connected manager; the list is emptied afterwards so none of them runs
        // twice.
        List<Runnable> queueRunnables = ServiceConnectionManager.getPendingTasks(owner.manager);
        for (Runnable runnable : queueRunnables) {
            runnable.run();
        }
        ServiceConnectionManager.getPendingTasks(owner.manager).clear();
    }
}
