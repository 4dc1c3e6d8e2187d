package app.core;

/**
 * Sent by the server: a player looted an item.
 */
public class ItemLoot {
    public int playerId;
    public int itemId;
    public int count;
    public boolean toStorage;
}
