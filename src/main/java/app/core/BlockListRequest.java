package app.core;

/**
 * Sent by the client: asks for the muted list.
 */
public class BlockListRequest {
}
