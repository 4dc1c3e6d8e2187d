package app.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server (see StandInServer): a guild, its leader and members (name to vice-leader flag).
 */
class Guild {
    final long id;
    String name;
    String leader;
    final Map<String, Boolean> members = new LinkedHashMap<>();
    boolean disbanded;
    String badge;

    Guild(long id, String name, String leader) {
        this.id = id;
        this.name = name;
        this.leader = leader;
        members.put(leader, false);
    }
}
