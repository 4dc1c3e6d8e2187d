package app.core;

/**
 * Sent by the client: leaves the party.
 */
public class DiscardRequest {
}
