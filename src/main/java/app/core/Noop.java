/*
 * Holder for a static method whose body is empty, so calls have no effect.
 */
package app.core;

public abstract class Noop {
    public static void noop() {
    }
}
