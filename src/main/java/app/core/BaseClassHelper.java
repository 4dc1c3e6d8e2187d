package app.core;

/**
 * Bounds as the server sends them (left, top, right, bottom) turned into a character's float
 * bounds (minimum and maximum on each axis).
 */
public class BaseClassHelper {

    public static void applyBounds(Character character, int left, int top, int right, int bottom) {
        character.setBoundsF(Math.min(left, right), Math.max(left, right), Math.min(top, bottom), Math.max(top, bottom));
    }
}
