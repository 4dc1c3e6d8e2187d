package app.core;

/**
 * Sent by the server: a creature's next step.
 */
public class PathUpdate {
    public int creatureId;
    public int first;
    public int second;
    public int third;
}
