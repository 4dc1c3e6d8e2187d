package app.core;

/**
 * Adds no members; the listener interface it stood for (AppListener, an Android-backend type) exists nowhere here.
 */
public final class NoOpListener {

    public NoOpListener() {
    }
}
