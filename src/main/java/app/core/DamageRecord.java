package app.core;

/**
 * Damage exchanged with one other character, kept per attacker and per victim by Character.
 */
public class DamageRecord {
    public int damage;
    public long lastHit;

    public void add(int amount) {
        damage += amount;
        lastHit = System.currentTimeMillis();
    }
}
