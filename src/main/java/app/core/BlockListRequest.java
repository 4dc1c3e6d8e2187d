package app.core;

/**
 * Sent by the client: accepts the terms and rules.
 */
public class BlockListRequest {
}
