/*
 * Lifecycle contract with resume, pause and dispose callbacks.
 */
package app.core;

public interface Lifecycle2 {
    void resume();

    void pause();

    void dispose();
}
