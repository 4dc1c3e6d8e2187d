/*
 * Wakes the thread that getOwnerThread returns using LockSupport.unpark, but skips this when the
 * caller is that thread.
 */
package app.core;

import java.util.concurrent.locks.LockSupport;

public abstract class ThreadWaker extends EventLoop {

    public abstract Thread getOwnerThread();

    public final void unparkOwner() {
        Thread thread = getOwnerThread();

        if (Thread.currentThread() != thread) {
            TimeSources.current();
            LockSupport.unpark(thread);
        }
    }
}
