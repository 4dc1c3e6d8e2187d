package app.core;

/**
 * Sent by the server: a player gained a skill or a level.
 */
public class LevelUp {
    public int playerId;
    public boolean leveledUp;

    public LevelUp() {
    }

    public LevelUp(int playerId, boolean leveledUp) {
        this.playerId = playerId;
        this.leveledUp = leveledUp;
    }
}
