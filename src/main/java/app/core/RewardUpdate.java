package app.core;

/**
 * Sent by the server: experience gained by a player.
 */
public class RewardUpdate {
    public int playerId;
    public int amount;
    public int x;
    public int y;
    public int effectX;
    public int effectY;
    public boolean bonus;
}
