package app.core;

/**
 * Sent by the client: asks for the market history.
 */
public class CustomRequest {
}
