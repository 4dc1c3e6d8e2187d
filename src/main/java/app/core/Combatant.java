package app.core;

/**
 * A thing placed in the world (a character, an item stack on the ground) that an attack may
 * name. Only characters can be attacked.
 */
public interface Combatant {
    default boolean isAttackable(Player player) {
        return false;
    }
}
