/*
 * Offers a static wrapper that hints the scheduler to let other threads run.
 */
package app.core;

public class ThreadUtils {
    public static void yieldThread() {
        Thread.yield();
    }
}
