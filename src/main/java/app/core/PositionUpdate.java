package app.core;

/**
 * Sent by the server: a player's next step: destination tile and the step's values.
 */
public class PositionUpdate {
    public int playerId;
    public int tileX;
    public int tileY;
    public int first;
    public int second;
    public int third;
}
