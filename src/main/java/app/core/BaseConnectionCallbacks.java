package app.core;

/**
 * Abstract and adds no members; the Play services ConnectionCallbacks it implemented is not on the classpath.
 */
public abstract class BaseConnectionCallbacks {
}
