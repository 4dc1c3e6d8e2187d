package app.core;

/**
 * Sent by the server: the own player's health and mana.
 */
public class HealthUpdate {
    public int health;
    public int mana;

    public HealthUpdate() {
    }

    public HealthUpdate(int health, int mana) {
        this.health = health;
        this.mana = mana;
    }
}
