package app.core;

/**
 * Sent by the server: a reference to a player by external id and name.
 */
public class PlayerRef {
    public String id;
    public String value;

    public PlayerRef() {
    }

    public PlayerRef(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
