package app.core;

/**
 * Empty subclass; all behavior comes from AbstractEncoder.
 */
public abstract class BaseEncoder {
}
