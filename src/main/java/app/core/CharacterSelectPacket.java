package app.core;

/**
 * Sent by the client: selects a character.
 */
public class CharacterSelectPacket {
    public int characterId;
}
