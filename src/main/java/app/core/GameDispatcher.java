/*
 * Coroutine dispatcher that hands every coroutine block to the shared Scheduler in the default
 * task context, exposed as a single shared instance.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GameDispatcher extends CoroutineDispatcher {
    public static final GameDispatcher instance = new GameDispatcher();

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        Scheduler.INSTANCE.dispatch(runnable, TaskContexts.DEFAULT, false);
    }
}
