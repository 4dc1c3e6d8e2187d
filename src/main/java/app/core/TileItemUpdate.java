package app.core;

/**
 * Sent by the server: a creature (monster) and its state.
 */
public class TileItemUpdate {
    public int id;
    public int typeId;
    public int x;
    public int y;
    public int direction;
    public int hp;
    public boolean flagX;
    public boolean flagY;
    public int speed;
    public boolean invincible;
    public CreatureInfo info;
}
