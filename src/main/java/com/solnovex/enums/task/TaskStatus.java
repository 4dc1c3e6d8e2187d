/*
 * Task lifecycle states with fixed numeric ids; getById scans the constants in order and returns
 * null for an unknown id.
 */
package com.solnovex.enums.task;

public enum TaskStatus {
    ACTIVE(1),
    COMPLETED(2),
    COLLECTED(3),
    FINISHED(4),
    CANCELLED(5);

    public final int id;

    TaskStatus(int id) {
        this.id = id;
    }

    public static TaskStatus getById(int id) {
        for (TaskStatus type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
