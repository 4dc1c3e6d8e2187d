/*
 * A coroutine dispatcher backed by a CoroutineScheduler that the constructor creates from the pool
 * sizes, idle time and name it stores. d passes each block to CoroutineScheduler.o together with a
 * null context and false, while enqueue passes its block, context and flag straight to n on the
 * same scheduler.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
    public final int corePoolSize;
    public final long idleTimeNanos;
    public final int maxPoolSize;
    public final String schedulerName;
    /**
     * Non-final and assigned once in the constructor, and every dispatch goes through it.
     */
    public CoroutineScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleTimeNanos, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleTimeNanos = idleTimeNanos;
        this.schedulerName = schedulerName;
        // createScheduler reads the four fields above, so they must be assigned before this call,
        // or the scheduler would see zeros and a null name.
        this.scheduler = createScheduler();
    }

    @Override
    public void d(CoroutineContext context, Runnable block) {
        CoroutineScheduler.o(this.scheduler, block, null, false, 6, null);
    }

    public final void enqueue(Runnable block, DispatchContext context, boolean fair) {
        this.scheduler.n(block, context, fair);
    }

    /**
     * Each call builds a new scheduler from the current field values. The constructor is the only
     * caller shown.
     */
    public final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleTimeNanos, this.schedulerName);
    }
}
