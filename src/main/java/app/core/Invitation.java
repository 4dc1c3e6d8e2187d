package app.core;

/**
 * An invitation the own player received to join a guild: the guild's id and name.
 */
public class Invitation extends LootKey {

    public Invitation(long id, String name) {
        super(id, name);
    }
}
