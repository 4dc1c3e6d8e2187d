/*
 * Tracks one service binding for a ConnectionManager and passes its events on to client
 * ServiceConnections kept in the connections map. bind sets state 3 and binds through the
 * manager's tracker. On success it posts a delayed message 1 keyed by this key, which unbind and
 * the connect and disconnect callbacks remove. onServiceConnected stores the binder and sets state
 * 1, while a disconnect, a dead binding, unbind or a failed bind set state 2.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ServiceConnectionState implements ServiceConnection, ServiceConnectionHandle {

  public final ConnectionManager manager;
  public final ConnectionKey key;
  /**
   * Maps each registered connection to the target given with it; the callbacks loop over the
   * values, so it is the target that receives events.
   */
  public final Map<Object, Object> connections;
  public int state;
  public boolean bound;
  public IBinder binder;
  public ComponentName componentName;

  public ServiceConnectionState(ConnectionManager manager, ConnectionKey key) {
    this.manager = manager;
    this.key = key;
    this.connections = new HashMap();
    // New instances start in state 2, the same value that a disconnect or unbind restores.
    this.state = 2;
  }

  public final int getState() {
    return this.state;
  }

  public final void bind(String tag, Executor executor) {
    this.state = 3;
    // The current VM policy is saved so the finally block can restore it even if binding throws.
    StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
    // On Android S and later the policy is relaxed to permit unsafe intent launches for the bind
    // call only.
    if (PlatformVersion.isAtLeastS()) {
      StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder(vmPolicy)).permitUnsafeIntentLaunch().build());
    }
    try {
      // Binds with the manager's context and the given executor, passing this object as the
      // ServiceConnection that gets the callbacks.
      bound = ConnectionManager.getTracker(this.manager).bindService(ConnectionManager.getContext(this.manager), tag,
        this.key.toIntent(ConnectionManager.getContext(this.manager)), this, 4225, executor);
      if (bound) {
        // The delayed message reaches the manager's handler if it is still pending after the bind
        // timeout.
        Message timeoutMessage = ConnectionManager.getHandler(this.manager).obtainMessage(1, this.key);
        ConnectionManager.getHandler(this.manager).sendMessageDelayed(timeoutMessage,
          ConnectionManager.getBindTimeout(this.manager));
      }
      else {
        // A failed bind goes back to state 2 and still calls unbindService, since the platform can
        // keep a connection registered after bindService returns false.
        this.state = 2;
        try {
          ConnectionManager.getTracker(this.manager).unbindService(ConnectionManager.getContext(this.manager), this);
        }
        catch (IllegalArgumentException ignored) {
          // The connection was not registered; nothing to release
        }
      }
    }
    finally {
      StrictMode.setVmPolicy(vmPolicy);
    }
  }

  public final void unbind(String tag) {
    ConnectionKey currentKey = this.key;
    // Removing the pending message first keeps it from reaching the handler after the connection
    // is released.
    ConnectionManager.getHandler(this.manager).removeMessages(1, currentKey);
    ConnectionManager.getTracker(this.manager).unbindService(ConnectionManager.getContext(this.manager), this);
    this.bound = false;
    this.state = 2;
  }

  public final void onServiceConnected(ComponentName name, IBinder service) {
    // Binder, componentName, the client loop and state change together under the manager's lock.
    synchronized (ConnectionManager.getLock(this.manager)) {
      ConnectionManager.getHandler(this.manager).removeMessages(1, this.key);
      this.binder = service;
      this.componentName = name;
      Iterator iterator = this.connections.values().iterator();

      while (iterator.hasNext()) {
        ServiceConnection connection = (ServiceConnection) iterator.next();
        // Every client gets the same name and binder; state becomes 1 only after all of them have
        // been called.
        connection.onServiceConnected(name, service);
      }

      this.state = 1;
    }
  }

  public final void onServiceDisconnected(ComponentName name) {
    synchronized (ConnectionManager.getLock(this.manager)) {
      ConnectionManager.getHandler(this.manager).removeMessages(1, this.key);
      this.binder = null;
      this.componentName = name;
      Iterator iterator = this.connections.values().iterator();

      while (iterator.hasNext()) {
        ServiceConnection connection = (ServiceConnection) iterator.next();
        connection.onServiceDisconnected(name);
      }

      this.state = 2;
    }
  }

  public final void onBindingDied(ComponentName name) {
    // A dead binding is handled exactly like a disconnect.
    this.onServiceDisconnected(name);
  }

  public final void addConnection(ServiceConnection connection, ServiceConnection target, String tag) {
    // Registering the same connection again replaces its target, since the map holds one entry per
    // connection.
    connections.put(connection, target);
  }

  public final void removeConnection(ServiceConnection connection, String tag) {
    connections.remove(connection);
  }

  public final boolean containsConnection(ServiceConnection connection) {
    return connections.containsKey(connection);
  }

  public final boolean isBound() {
    return bound;
  }

  public final boolean isConnectionsEmpty() {
    return connections.isEmpty();
  }

  public final IBinder getBinder() {
    return binder;
  }

  public final ComponentName getComponentName() {
    return componentName;
  }
}
