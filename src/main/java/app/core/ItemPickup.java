package app.core;

/**
 * Sent by the server: a player picked an item up from the floor.
 */
public class ItemPickup {
    public int playerId;
    public int x;
    public int y;
    public int z;
    public int itemId;
    public int count;
    public boolean toStorage;
    public boolean record;
}
