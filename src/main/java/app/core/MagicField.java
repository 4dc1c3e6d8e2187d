package app.core;

/**
 * Sent by the server: a magic field on the floor.
 */
public class MagicField {
    public int typeId;
    public int x;
    public int y;
    public int z;
    public int duration;
}
