/*
 * Scheduled task that runs a wrapped Runnable and then notifies its owning queue.
 */
package app.core;

public final class RunnableTask extends ScheduledTask {
    public final Runnable block;

    public RunnableTask(Runnable block, long time, TaskQueue queue) {
        super(time, queue);
        this.block = block;
    }

    @Override
    public void run() {
        try {
            this.block.run();
        } finally {
            // Placed in finally so the queue learns of completion even when block throws; that
            // exception still propagates afterwards.
            this.queue.afterTask();
        }
    }

    @Override
    public String toString() {
        return "Task[" + DebugStrings.classSimpleName(this.block) + '@' + DebugStrings.hexAddress(this.block) + ", " + this.time + ", " + this.queue + ']';
    }
}
