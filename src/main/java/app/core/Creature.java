package app.core;

/**
 * A creature in the world that is no player: a monster or a pet. Requests that target it name
 * it by its owner id, which is its own server id.
 */
public class Creature extends Character {

    public int getOwner() {
        return getId();
    }
}
