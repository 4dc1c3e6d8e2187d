package app.core;

/**
 * Sent by the server: a player's team.
 */
public class TeamChange {
    public int playerId;
    public int teamCode;

    public TeamChange() {
    }

    public TeamChange(int playerId, int teamCode) {
        this.playerId = playerId;
        this.teamCode = teamCode;
    }
}
