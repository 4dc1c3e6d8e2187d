package app.core;

/**
 * Sent by the server: the own player's group.
 */
public class TeamUpdate {
    public int group;

    public TeamUpdate() {
    }

    public TeamUpdate(int group) {
        this.group = group;
    }
}
