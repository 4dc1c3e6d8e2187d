package app.core;

/**
 * Empty class; its base AbstractEncoder (a kotlin internal) exists nowhere here.
 */
public abstract class BaseEncoder {
}
