package app.core;

/**
 * Sent by the client: activates war mode.
 */
public class EmptyPacket {
}
