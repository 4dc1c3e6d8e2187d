package app.core;

import java.util.List;

/**
 * Sent by the server: an attack: who hit whom, with what, and the damage done.
 */
public class DamageMessage {
    public int elementId;
    public int targetCreatureId;
    public int targetPlayerId;
    public int attackerCreatureId;
    public int attackerPlayerId;
    public int damage;
    public int manaDamage;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
    public int z;
    public int hp;
    public int maxHp;
    public int itemId;
    public int spellId;
    public int styleId;
    public boolean critical;
    public List<DamageHit> entries;
    public int[] points;
}
