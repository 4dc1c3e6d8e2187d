/*
 * Holds one shared MainThreadExecutor and one ThreadExecutor, created at class initialization.
 */
package app.core;

import java.util.concurrent.Executor;

public abstract class Executors {
    public static final Executor directExecutor = new MainThreadExecutor();
    public static final Executor threadExecutor = new ThreadExecutor();
}
