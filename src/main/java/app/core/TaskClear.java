package app.core;

/**
 * Sent by the server: the exchange offer was closed.
 */
public class TaskClear {
}
