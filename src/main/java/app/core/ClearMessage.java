package app.core;

/**
 * Sent by the server: the own player stopped walking.
 */
public class ClearMessage {
}
