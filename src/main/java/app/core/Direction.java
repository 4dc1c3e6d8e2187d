package app.core;

/**
 * The four facings. The id is the code the server sends.
 */
public enum Direction {
    UP(com.solnovex.enums.Direction.UP),
    DOWN(com.solnovex.enums.Direction.DOWN),
    LEFT(com.solnovex.enums.Direction.LEFT),
    RIGHT(com.solnovex.enums.Direction.RIGHT);

    public final int id;

    Direction(com.solnovex.enums.Direction direction) {
        this.id = direction.id;
    }

    public static Direction fromCode(int code) {
        for (Direction direction : values()) {
            if (direction.id == code) return direction;
        }
        return null;
    }
}
