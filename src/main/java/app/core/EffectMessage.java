package app.core;

/**
 * Sent by the server: a spell was cast by the own player; starts its cooldown.
 */
public class EffectMessage {
    public int spellId;

    public EffectMessage() {
    }

    public EffectMessage(int spellId) {
        this.spellId = spellId;
    }
}
