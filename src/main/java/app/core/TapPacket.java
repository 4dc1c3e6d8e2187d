package app.core;

/**
 * Sent by the client: walks to a map point (pixel x, y).
 */
public class TapPacket {
    public int posX;
    public int posY;
    public int x;
    public int y;
    public int clickType;
    public boolean isOther;
}
