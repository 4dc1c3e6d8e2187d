package app.core;

/**
 * Sent by the server: a spell effect shown on a player or creature.
 */
public class SpellEffect {
    public int playerId;
    public int creatureId;
    public int spellCode;

    public SpellEffect() {
    }

    public SpellEffect(int playerId, int creatureId, int spellCode) {
        this.playerId = playerId;
        this.creatureId = creatureId;
        this.spellCode = spellCode;
    }
}
