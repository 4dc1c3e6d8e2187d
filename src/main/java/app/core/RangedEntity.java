package app.core;

/**
 * A monster or a pet in the world, of a monster type.
 */
public class RangedEntity extends Creature {
    private Monster type;

    public RangedEntity(Monster type, int id) {
        this.type = type;
        setId(id);
        setName(type != null ? type.name : null);
    }

    public Monster getType() {
        return type;
    }

    public void setType(Monster type) {
        this.type = type;
        refreshSprite();
    }

    /** The monster type whose sprite, size and name offset this creature uses. */
    public Monster getTemplate() {
        return type;
    }

    /** The sprite names of the four facings. */
    public DirectionLabels getAnimations() {
        return type != null ? type.data : null;
    }

    /** The creature's id, as the battle list compares targets by it (players by their player id). */
    public int getPetId() {
        return getId();
    }

    public void onDeath() {
        setDeathState(true);
        clearPath();
    }

    /** Back to the 32 pixel tile the creature stands on. */
    public void resetBounds() {
        setBounds(0, 0, 32, 32);
        syncPosition();
    }

    @Override
    public void refreshSprite() {
        EntityHelper.resetPetSprite(this);
    }
}
