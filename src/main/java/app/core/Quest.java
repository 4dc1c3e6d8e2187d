package app.core;

/**
 * Sent by the server: a monster type known to the server.
 */
public class Quest {
    public int id;

    public Quest() {
    }

    public Quest(int id) {
        this.id = id;
    }
}
