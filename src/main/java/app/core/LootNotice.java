package app.core;

/**
 * Sent by the server: the loot of a creature the own player killed.
 */
public class LootNotice {
    public String name;

    public LootNotice() {
    }

    public LootNotice(String name) {
        this.name = name;
    }
}
