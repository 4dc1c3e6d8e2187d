package app.core;

import java.util.List;

/**
 * Sent by the server: the players the own player muted.
 */
public class SpellsUpdate {
    public List<PlayerRef> spells;

    public SpellsUpdate() {
    }

    public SpellsUpdate(List<PlayerRef> spells) {
        this.spells = spells;
    }
}
