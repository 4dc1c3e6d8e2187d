package app.core;

/**
 * What a mission asks for; TaskBuilder switches on it to describe the mission.
 */
public enum MissionKind {
    COLLECT_EXP_POINTS,
    COLLECT_EXP_POINTS_FROM_MONSTER,
    COLLECT_ITEMS,
    COLLECT_ITEMS_FROM_MONSTER,
    COMPLETE_TASK,
    KILL_MONSTERS
}
