package app.core;

/**
 * Sent by the server: a player jumped to a tile.
 */
public class MoveUpdate {
    public int playerId;
    public int tileX;
    public int tileY;
    public int speed;

    public MoveUpdate() {
    }

    public MoveUpdate(int playerId, int tileX, int tileY, int speed) {
        this.playerId = playerId;
        this.tileX = tileX;
        this.tileY = tileY;
        this.speed = speed;
    }
}
