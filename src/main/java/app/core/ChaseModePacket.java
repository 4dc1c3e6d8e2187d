package app.core;

/**
 * Sent by the client: sets the chase mode.
 */
public class ChaseModePacket {
    public int modeId;
}
