package com.solnovex.enums;

/**
 * The four facings of an NPC or creature; the id is the code the server sends.
 */
public enum Direction {
    UP(0),
    DOWN(1),
    LEFT(2),
    RIGHT(3);

    public final int id;

    Direction(int id) {
        this.id = id;
    }
}
