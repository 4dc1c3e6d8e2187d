package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The own player's skill timers as the server last sent them (TimerUpdate), by skill id.
 */
public class SkillTable {
    private static final Map<Integer, Long> values = new ConcurrentHashMap<>();

    public static void update(int skillId, long value) {
        values.put(skillId, value);
    }
}
