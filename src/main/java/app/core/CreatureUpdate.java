package app.core;

/**
 * Sent by the server: a non-player character and where it stands.
 */
public class CreatureUpdate {
    public int id;
    public int x;
    public int y;
    public int z;
    public int direction;

    public CreatureUpdate() {
    }

    public CreatureUpdate(int id, int x, int y, int z, int direction) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.direction = direction;
    }
}
