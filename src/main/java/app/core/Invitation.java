package app.core;

/**
 * An invitation the own player received to join a guild.
 */
public class Invitation {
    private final long id;
    private final String name;

    public Invitation(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
