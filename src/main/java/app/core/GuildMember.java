/*
 * A row of the guild member list: name, id and the vice-leader role are fixed when it is made, and
 * only the online state changes, through setOnline.
 */
package app.core;

/**
 * One row of the guild's member list.
 */
public class GuildMember {
    private final String name;
    private final String id;
    private final boolean viceLeader;
    /**
     * Not set by the constructor, so a new row reads as offline until setOnline(true) is called.
     */
    private boolean online;

    public GuildMember(String name, String id, boolean viceLeader) {
        this.name = name;
        this.id = id;
        this.viceLeader = viceLeader;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isViceLeader() {
        return viceLeader;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
