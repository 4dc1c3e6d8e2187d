package app.core;

import java.util.Comparator;

/**
 * Orders players by name, ignoring case (chat's player lists).
 */
public class PlayerNameComparator implements Comparator<Player> {
    @Override
    public int compare(Player a, Player b) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
    }
}
