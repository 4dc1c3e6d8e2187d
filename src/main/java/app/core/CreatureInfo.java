package app.core;

/**
 * Sent by the server: combat timers and bonuses of a player or creature.
 */
public class CreatureInfo {
    public int playerId;
    public int creatureId;
    public float meleeTimer;
    public int shield;
    public float shieldTimer;
    public float defenseTimer;
    public float magicTimer;
    public int rangeBonus;
    public float rangeTimer;
}
