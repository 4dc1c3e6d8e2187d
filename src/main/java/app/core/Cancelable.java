/*
 * Callback interface that CancelableOperation.cancelAll calls on each registered listener.
 */
package app.core;

public interface Cancelable {
   void cancel();
}
