package app.core;

/**
 * Sent by the client: asks to be reborn after death.
 */
public class EmptyRequest {
}
