package app.core;

/** A platform's data store; MainGame keeps a slot for it, and the desktop uses none. */
public interface DataStore {
}
