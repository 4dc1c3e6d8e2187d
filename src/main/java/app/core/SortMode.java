/*
 * Defines the ways characters can be ordered, each with a numeric code, a display label and a
 * comparator. Every comparator reads the current player from GameApi.ClientHolder at comparison
 * time, so results depend on where the player stands. Ties on the chosen stat fall back to
 * distance from the player, then to the distance between positions. fromCode maps a stored code
 * back to its mode.
 */
package app.core;

import java.util.Comparator;

public enum SortMode {
    /**
     * Compares distance only, nearest first; there is no descending distance mode.
     */
    BY_DISTANCE(1, "Distance", byDistance(true)),
    BY_HP_ASC(2, "HP Asc", byHp(true)),
    BY_HP_DESC(3, "HP Desc", byHp(false)),
    BY_HP_PERC_ASC(4, "HP% Asc", byHpPercent(true)),
    BY_HP_PERC_DESC(5, "HP% Desc", byHpPercent(false)),
    BY_MAX_HP_ASC(6, "Max HP Asc", byMaxHp(true)),
    BY_MAX_HP_DESC(7, "Max HP Desc", byMaxHp(false));
    
    public final int code;
    public final Comparator<Character> comparator;
    public final String label;

    private SortMode(int code, String label, Comparator<Character> comparator) {
        this.code = code;
        this.label = label;
        this.comparator = comparator;
    }

    private static Comparator<Character> byDistance(boolean asc) {
        return (a, b) -> compareDistance(asc, a, b);
    }

    private static Comparator<Character> byHp(boolean asc) {
        return (a, b) -> compareHp(asc, a, b);
    }

    private static Comparator<Character> byMaxHp(boolean asc) {
        return (a, b) -> compareMaxHp(asc, a, b);
    }

    private static Comparator<Character> byHpPercent(boolean asc) {
        return (a, b) -> compareHpPercent(asc, a, b);
    }

    /**
     * Swapping the operands reverses the order, but the enum only ever passes true here.
     */
    private static int compareDistance(boolean asc, Character a, Character b) {
        Character first = asc ? a : b;
        Character second = asc ? b : a;
        return compareWithTieBreak(GameApi.ClientHolder.getPlayer(), first, second);
    }

    private static int compareHp(boolean asc, Character a, Character b) {
        Player player = GameApi.ClientHolder.getPlayer();
        int av = a.getCurrentHp();
        int bv = b.getCurrentHp();
        int first = asc ? av : bv;
        int second = asc ? bv : av;
        // Equal values fall back to distance with a and b in their original order, so ties sort
        // nearest first even in descending mode.
        if (first == second) {
            return compareWithTieBreak(player, a, b);
        }
        return Integer.compare(first, second);
    }

    private static int compareMaxHp(boolean asc, Character a, Character b) {
        Player player = GameApi.ClientHolder.getPlayer();
        // Max HP is widened to long before the comparison.
        long av = (long) a.getMaxHp();
        long bv = (long) b.getMaxHp();
        long first = asc ? av : bv;
        long second = asc ? bv : av;
        if (first == second) {
            return compareWithTieBreak(player, a, b);
        }
        return Long.compare(first, second);
    }

    private static int compareHpPercent(boolean asc, Character a, Character b) {
        Player player = GameApi.ClientHolder.getPlayer();
        // The int cast drops any fractional part, so e.g. 49.9 and 49.2 would both compare as 49
        // and go to the tie-break.
        int av = (int) a.getHpPercent();
        int bv = (int) b.getHpPercent();
        int first = asc ? av : bv;
        int second = asc ? bv : av;
        if (first == second) {
            return compareWithTieBreak(player, a, b);
        }
        return Integer.compare(first, second);
    }

    /**
     * The primary key is the player distance truncated to int; equal values then compare the
     * truncated distance between the player's position and each character's position.
     */
    private static int compareWithTieBreak(final Player player, final Character a, final Character b) {
        int da = (int) GameApi.ClientHolder.getDistance(player, a);
        int db = (int) GameApi.ClientHolder.getDistance(player, b);
        if (da != db) {
            return Long.compare((long) da, (long) db);
        }
        return Long.compare((int) GameApi.ClientHolder.getPositionDistance(player.getPosition(), a.getPosition()), (int) GameApi.ClientHolder.getPositionDistance(player.getPosition(), b.getPosition()));
    }

    /**
     * Linear search over codes 1 to 7; any other code returns null.
     */
    public static SortMode fromCode(int sortStatId) {
        for (SortMode mode : values()) {
            if (mode.code == sortStatId) {
                return mode;
            }
        }
        return null;
    }
}
