package app.core;

/** A platform's network helper; MainGame keeps a slot for it, and the desktop uses none. */
public interface NetworkHandler {
}
