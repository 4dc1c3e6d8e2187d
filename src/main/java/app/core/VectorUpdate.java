package app.core;

/**
 * Sent by the server: a player moved to a position, by teleport or otherwise.
 */
public class VectorUpdate {
    public int playerId;
    public int x;
    public int y;
    public int z;
    public boolean teleported;
}
