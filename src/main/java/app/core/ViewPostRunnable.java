/*
 * When run, posts a SignOutDisconnectTask built around itself to the handler Handlers.mainHandler
 * returns for the client's context, instead of doing the work inside run.
 */
package app.core;

import android.os.Handler;

public final class ViewPostRunnable implements GmsClient.Callback {
    public final ClientManager client;

    public ViewPostRunnable(ClientManager clientManager) {
        this.client = clientManager;
    }

    @Override
    public final void run() {
        Handler handler = Handlers.mainHandler(this.client.context);
        handler.post(new SignOutDisconnectTask(this));
    }
}
