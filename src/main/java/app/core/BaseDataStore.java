package app.core;

/**
 * Empty class; its base AbstractDataStore (a kotlin internal) exists nowhere here.
 */
public abstract class BaseDataStore {
}
