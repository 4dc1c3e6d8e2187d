package app.core;

/**
 * Sent by the server: an item lying on the floor.
 */
public class ItemDrop {
    public int x;
    public int y;
    public int z;
    public int itemId;
    public int count;
    public boolean playSound;
}
