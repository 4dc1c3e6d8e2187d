package app.core;

/**
 * Sent by the client: turns the own player.
 */
public class DirectionPacket {
    public int direction;
    public int x;
    public int y;

    public DirectionPacket() {
    }

    public DirectionPacket(int direction, int x, int y) {
        this.direction = direction;
        this.x = x;
        this.y = y;
    }
}
