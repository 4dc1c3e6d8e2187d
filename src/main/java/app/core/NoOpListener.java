package app.core;

/**
 * Adds no members, so it behaves only as AppListener's own defaults do.
 */
public final class NoOpListener {

    public NoOpListener() {
    }
}
