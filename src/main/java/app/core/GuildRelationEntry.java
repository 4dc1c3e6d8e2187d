package app.core;

import java.util.Objects;

/**
 * A member of the guild roster as the server sends it: external id, name and role
 * (VICE_LEADER or MEMBER). Equal by id.
 */
public class GuildRelationEntry {
    public static final int MEMBER = 0;
    public static final int VICE_LEADER = 1;

    private final String id;
    private final String name;
    private final int type;

    public GuildRelationEntry(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isViceLeader() {
        return type == VICE_LEADER;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GuildRelationEntry && Objects.equals(id, ((GuildRelationEntry) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
