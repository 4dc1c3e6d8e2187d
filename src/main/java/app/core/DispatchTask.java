/*
 * Runnable that passes its stored ClientManager and index to the static ClientManager.dispatch
 * when run.
 */
package app.core;

public final class DispatchTask implements Runnable {
    public final ClientManager target;
    public final int index;

    public DispatchTask(ClientManager target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        ClientManager.dispatch(this.target, this.index);
    }
}
