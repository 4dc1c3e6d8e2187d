package app.core;

/**
 * Sent by the server: one hit of an area attack.
 */
public class DamageHit {
    public int creatureId;
    public int playerId;
    public int damage;
    public int manaDamage;
    public int x;
    public int y;
    public boolean critical;
}
