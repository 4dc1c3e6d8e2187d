package app.core;

/**
 * Sent by the server: the server is full; try again.
 */
public class RetryNotice {
}
