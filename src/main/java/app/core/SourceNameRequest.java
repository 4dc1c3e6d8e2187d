package app.core;

/**
 * Sent by the client: asks for the own player's name.
 */
public class SourceNameRequest {
}
