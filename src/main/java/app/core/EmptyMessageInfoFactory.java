package app.core;

/**
 * Declares no members and cannot be subclassed; the ClientSettings type it stood for is not on the classpath.
 */
public final class EmptyMessageInfoFactory {
}
