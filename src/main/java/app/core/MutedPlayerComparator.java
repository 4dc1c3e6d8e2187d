package app.core;

import java.util.Comparator;

/**
 * Orders player entries online first, then by name ignoring case (guild invitation list).
 */
public class MutedPlayerComparator implements Comparator<MutedPlayerEntry> {
    @Override
    public int compare(MutedPlayerEntry a, MutedPlayerEntry b) {
        if (a.isOnline() != b.isOnline()) {
            return a.isOnline() ? -1 : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
    }
}
