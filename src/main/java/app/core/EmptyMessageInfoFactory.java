package app.core;

/**
 * Declares no members and cannot be subclassed. It adds nothing beyond the ClientSettings type.
 */
public final class EmptyMessageInfoFactory {
}
