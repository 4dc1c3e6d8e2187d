package app.core;

/**
 * Sent by the client: opens the house description.
 */
public class SourceNameRequest {
}
