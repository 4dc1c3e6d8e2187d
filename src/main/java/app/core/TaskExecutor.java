/*
 * Abstract contract for checking the main thread and for running or posting tasks.
 */
package app.core;

public abstract class TaskExecutor {

  public abstract boolean isMainThread();

  public abstract void execute(Runnable task);

  public abstract void post(Runnable task);
}
