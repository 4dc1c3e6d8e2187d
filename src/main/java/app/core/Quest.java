package app.core;

/**
 * Sent by the server: a creature (its id and monster type) that came into view.
 */
public class Quest {
    public int id;
    public int typeId;

    public Quest() {
    }

    public Quest(int id, int typeId) {
        this.id = id;
        this.typeId = typeId;
    }
}
