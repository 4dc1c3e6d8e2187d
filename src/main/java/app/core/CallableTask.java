/*
 * Adapts a Task to Callable, running its execute() and returning null as the result.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final Task task;

    public CallableTask(Task task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        this.task.execute();
        return null;
    }
}
