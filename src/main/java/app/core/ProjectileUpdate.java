package app.core;

/**
 * Sent by the server: a player died: where its body lies and the effect shown.
 */
public class ProjectileUpdate {
    public int playerId;
    public int x;
    public int y;
    public int z;
    public int effectX;
    public int effectY;
    public int effectZ;
    public int hp;
    public int maxHp;
}
