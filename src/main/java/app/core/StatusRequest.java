package app.core;

/**
 * Sent by the client: starts offline training.
 */
public class StatusRequest {
}
