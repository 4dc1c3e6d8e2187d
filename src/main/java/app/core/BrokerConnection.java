/*
 * Handles bind callbacks for a GmsClient. A null binder reports a binding failure with code 16. A
 * real binder is stored as the client's service broker under the client's broker lock, and then a
 * connected message carrying connectionId is posted. On disconnect the broker is cleared under the
 * same lock and handler message 6 is sent with connectionId.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service connection that hands the bound service broker to its client.
 */
public final class BrokerConnection implements ServiceConnection
{
    public final int connectionId;
    public final GmsClient client;

    public BrokerConnection(GmsClient client, int connectionId)
    {
        this.client       = client;
        this.connectionId = connectionId;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        GmsClient client = this.client;
        if (iBinder == null) {
            GmsClient.notifyBindingFailed(client, 16);
            return;
        }

        synchronized (GmsClient.getServiceBrokerLock(client)) {
            GmsClient client1 = this.client;
            // The binder's own object is used directly when it is local and already a
            // GmsServiceBroker. Otherwise a ServiceBrokerProxy wraps the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            GmsClient.setServiceBroker(client1,
                    (
                         queryLocalInterface == null
                                 || !(queryLocalInterface instanceof GmsServiceBroker))
                            ? new ServiceBrokerProxy(iBinder)
                            : (GmsServiceBroker) queryLocalInterface);
        }

        // Posted after the synchronized block has exited, so the broker lock is no longer held at
        // this point.
        this.client.postServiceConnected(0, null, connectionId);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName)
    {
        int i = connectionId;

        synchronized (GmsClient.getServiceBrokerLock(client))
        {
            GmsClient.setServiceBroker(client, null);
        }

        GmsClient gmsClient = client;
        Handler handler = gmsClient.handler;
        // Message what is 6, arg1 is this connection's id and arg2 is 1.
        handler.sendMessage(handler.obtainMessage(6, i, 1));
    }

}
