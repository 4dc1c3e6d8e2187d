package app.core;

/**
 * Empty subclass; all behavior comes from AbstractDataStore.
 */
public abstract class BaseDataStore {
}
