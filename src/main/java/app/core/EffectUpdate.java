package app.core;

/**
 * Sent by the server: a heal of a player or creature.
 */
public class EffectUpdate {
    public int playerId;
    public int creatureId;
    public int heal;
    public int manaHeal;
    public int hp;
    public int maxHp;
    public boolean visible;
}
