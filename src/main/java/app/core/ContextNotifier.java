/*
 * Holds a Context and pushes it to ContextAware listeners: setContext stores it and notifies every
 * registered listener, and addListener hands an already-set context to a newcomer before
 * registering it.
 */
package app.core;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final public class ContextNotifier {
  public final Set listeners;
  public volatile Context context;

  public ContextNotifier() {
    // Copy-on-write lets setContext iterate while listeners are added concurrently; a duplicate
    // listener is stored once.
    this.listeners = new CopyOnWriteArraySet();
  }

  public void setContext( Context context) {
    this.context = context;
    Iterator<ContextAware> iterator = this.listeners.iterator();
    while(iterator.hasNext()) {
      ContextAware listener = iterator.next();
      listener.onContext(context);
    }
  }

  public void clearContext() {
    // Listeners are not told; only later addListener calls see the null.
    this.context = null;
  }

  public void addListener( ContextAware listener) {
    if(this.context != null) {
      listener.onContext(this.context);
    }
    this.listeners.add(listener);
  }
}
