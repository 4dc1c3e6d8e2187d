package app.core;

/**
 * Sent by the client: asks for the rankings.
 */
public class RefreshRequest {
}
