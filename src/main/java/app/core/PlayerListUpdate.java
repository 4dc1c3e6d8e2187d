package app.core;

import java.util.List;

/**
 * Sent by the server: all players around the own player.
 */
public class PlayerListUpdate {
    public List<PlayerSnapshot> players;

    public PlayerListUpdate() {
    }

    public PlayerListUpdate(List<PlayerSnapshot> players) {
        this.players = players;
    }
}
