/*
 * Logs, through the owning ClientManager's logger, a message naming that logger's class and saying
 * it is disconnecting after sign-out; run does nothing else.
 */
package app.core;

public final class SignOutDisconnectTask implements Runnable {
    public final ViewPostRunnable client;

    public SignOutDisconnectTask(ViewPostRunnable client) {
        this.client = client;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ClientManager owner = this.client.owner;
        ClientManager.getLogger(owner).info(ClientManager.getLogger(owner).getClass().getName() + " disconnecting because it was signed out.");
    }
}
