package app.core;

/**
 * Sent by the client: selects a target (a player id or a creature id; none clears it).
 */
public class TargetSelectPacket {
    public int targetId;
    public int owner;
}
