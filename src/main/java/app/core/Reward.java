package app.core;

/**
 * A reward the player may claim, named by its id.
 */
public class Reward {
    private final int id;

    public Reward(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
