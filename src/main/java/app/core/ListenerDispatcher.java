/*
 * Hands a sign-in result to a stored completion callback by running a DispatchTask on the given
 * executor; static accessors expose the listener and lock to code outside the instance.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ListenerDispatcher implements TaskListener {
    public final Object lock;
    public final Executor executor;
    public CompleteCallback listener;

    public ListenerDispatcher(Executor executor, CompleteCallback onComplete) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = onComplete;
    }

    public static CompleteCallback getListener(ListenerDispatcher dispatcher) {
        return dispatcher.listener;
    }

    public static Object getLock(ListenerDispatcher dispatcher) {
        return dispatcher.lock;
    }

    @Override
    public final void onComplete(SignInResult signInResult) {
        // Only the null check is locked; execute runs after the lock is released.
        synchronized (lock) {
            if (this.listener == null)
                return;
        }
        this.executor.execute(new DispatchTask(this, signInResult));
    }
}
