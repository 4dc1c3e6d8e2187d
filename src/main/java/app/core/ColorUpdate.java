package app.core;

import java.util.List;

/**
 * Sent by the server: the guilds that invited the own player.
 */
public class ColorUpdate {
    public List<GuildInfo> guilds;

    public ColorUpdate() {
    }

    public ColorUpdate(List<GuildInfo> guilds) {
        this.guilds = guilds;
    }
}
