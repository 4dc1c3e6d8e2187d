/*
 * Static helper that wraps two objects in a kotlin Pair, first then second.
 */
package app.core;

import kotlin.Pair;

public abstract class PairUtils {
    public static final Pair pair(Object first, Object second) {
        return new Pair(first, second);
    }
}
