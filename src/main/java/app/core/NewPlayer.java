package app.core;

/**
 * Sent by the server: a player that came into view.
 */
public class NewPlayer {
    public int id;
    public String name;
    public String displayName;

    public NewPlayer() {
    }

    public NewPlayer(int id, String name, String displayName) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }
}
