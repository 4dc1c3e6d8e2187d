package app.core;

/**
 * Sent by the client: asks an NPC for its supplies.
 */
public class SupplyRequestPacket {
    public int ownerId;
}
