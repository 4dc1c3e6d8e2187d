package app.core;

/**
 * Sent by the server: health and mana boosts.
 */
public class OsUpdate {
    public int healthBoost;
    public int manaBoost;

    public OsUpdate() {
    }

    public OsUpdate(int healthBoost, int manaBoost) {
        this.healthBoost = healthBoost;
        this.manaBoost = manaBoost;
    }
}
