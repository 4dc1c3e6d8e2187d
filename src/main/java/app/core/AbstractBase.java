package app.core;

/**
 * Empty abstract base with no members (its kotlin-internal superclass is not on the classpath).
 */
public abstract class AbstractBase {
}
