/*
 * Base for an operation that holds an active flag and a list of cancel listeners; subclasses
 * implement execute, and cancelAll calls cancel on each listener that was registered when it
 * starts.
 */
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CancelableOperation {
   /**
    * Copy-on-write, so listeners may add or remove themselves during cancelAll without breaking
    * the loop, which walks a snapshot of the list.
    */
   public CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
   public boolean active;

   public CancelableOperation(boolean active) {
      this.active = active;
   }

   public void addListener(Cancelable listener) {
      this.listeners.add(listener);
   }

   public final boolean isActive() {
      return this.active;
   }

   public final void cancelAll() {
      for (Cancelable listener : (CopyOnWriteArrayList<Cancelable>) this.listeners) {
         listener.cancel();
      }

   }

   public void removeListener(Cancelable listener) {
      this.listeners.remove(listener);
   }

   public abstract void execute();

   public final void setActive(boolean active) {
      this.active = active;
   }
}
