package app.core;

/**
 * Abstract and adds no members, so subclasses must implement every callback.
 */
public abstract class BaseConnectionCallbacks {
}
