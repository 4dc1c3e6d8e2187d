package app.core;

import java.util.List;

/**
 * Sent by the server: all non-player characters of the map.
 */
public class CreatureList {
    public List<CreatureUpdate> creatures;

    public CreatureList() {
    }

    public CreatureList(List<CreatureUpdate> creatures) {
        this.creatures = creatures;
    }
}
