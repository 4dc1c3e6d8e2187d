package app.core;

/**
 * Sent by the server: a member line of a guild roster: external id, name and role.
 */
public class GuildRelation {
    public String guildId;
    public String name;
    public int type;

    public GuildRelation() {
    }

    public GuildRelation(String guildId, String name, int type) {
        this.guildId = guildId;
        this.name = name;
        this.type = type;
    }
}
