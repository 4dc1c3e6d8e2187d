package app.core;

/**
 * Sent by the server: a player changed class.
 */
public class ClassUpdate {
    public int playerId;
    public int classCode;

    public ClassUpdate() {
    }

    public ClassUpdate(int playerId, int classCode) {
        this.playerId = playerId;
        this.classCode = classCode;
    }
}
