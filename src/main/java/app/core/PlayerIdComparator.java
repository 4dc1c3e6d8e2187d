package app.core;

import java.util.Comparator;

/**
 * Orders players by their id.
 */
public class PlayerIdComparator implements Comparator<Player> {
    @Override
    public int compare(Player a, Player b) {
        return Integer.compare(a.getId(), b.getId());
    }
}
