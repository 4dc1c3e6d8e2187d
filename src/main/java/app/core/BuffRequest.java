package app.core;

/**
 * Sent by the client: clears the party summary.
 */
public class BuffRequest {
}
