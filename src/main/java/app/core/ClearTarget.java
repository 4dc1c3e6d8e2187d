package app.core;

/**
 * Sent by the server: the own player's target was cleared.
 */
public class ClearTarget {
}
