package app.core;

/**
 * Sent by the server: a player's outfit: colour and stance.
 */
public class ShopRefresh {
    public int playerId;
    public boolean own;
    public float red;
    public float green;
    public float blue;
    public float alpha;
    public StanceData stance;
}
