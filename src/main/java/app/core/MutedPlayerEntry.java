package app.core;

import java.util.Objects;

/**
 * A player named by external id and name: mute list, guild leader and invitations, the own
 * player's equipment refs. Equal by id.
 */
public class MutedPlayerEntry {
    private final String id;
    private final String name;
    private boolean online;

    public MutedPlayerEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutedPlayerEntry && Objects.equals(id, ((MutedPlayerEntry) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
