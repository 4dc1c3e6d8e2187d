package app.core;

/**
 * Sent by the client: requests the loot of a creature.
 */
public class SourceNamePacket {
    public int characterId;
}
