package app.core;

/**
 * Sent by the server: the player was idle too long.
 */
public class IdleNotice {
}
