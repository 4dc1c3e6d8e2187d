package app.core;

/**
 * What a mission asks for; TaskBuilder switches on it to describe the mission.
 */
public enum MissionKind {
    COLLECT_EXP_POINTS(1),
    COLLECT_EXP_POINTS_FROM_MONSTER(2),
    COLLECT_ITEMS(3),
    COLLECT_ITEMS_FROM_MONSTER(4),
    COMPLETE_TASK(5),
    KILL_MONSTERS(6);

    public final int code;

    MissionKind(int code) {
        this.code = code;
    }
}
