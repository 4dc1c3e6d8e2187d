package app.core;

import java.util.List;

/**
 * Sent by the server: a guild as the server sends it.
 */
public class GuildInfo {
    public long id;
    public String name;
    public int rank;
    public boolean disbanded;
    public PlayerRef leader;
    public List<PlayerRef> members;
    public List<GuildRelation> relations;
    /** The badge's region in the badge pack (null: none). */
    public String badge;
}
