package app.core;

/**
 * One charging slot of the own player: a charging source (a class or protection bonus, a speed,
 * critical or drain bonus), whether it is switched on, and the time it has left in minutes (which
 * runs only while it is on).
 */
public class ChargingSlot {
    private final AnimationSource source;
    private final boolean started;
    private final double duration;
    private double remaining;

    /** started: the slot is switched on (StartPacket switches it); duration: its minutes left. */
    public ChargingSlot(AnimationSource source, boolean started, double duration) {
        this.source = source;
        this.started = started;
        this.duration = duration;
        this.remaining = duration;
    }

    public AnimationSource getSource() {
        return source;
    }

    /** The charging source, which the cancel dialog shows as the slot's item. */
    public AnimationSource getItem() {
        return source;
    }

    public double getDuration() {
        return duration;
    }

    public double getRemaining() {
        return remaining;
    }

    public void setRemaining(double remaining) {
        this.remaining = remaining;
    }

    /** A slot counts while it is switched on and has time left. */
    public boolean isActive() {
        return started && remaining > 0;
    }

    public boolean isEnabled() {
        return isActive();
    }

    public boolean isShown() {
        return isActive();
    }

    public boolean matches(CharacterBonus bonus) {
        return source != null && source.bonus == bonus;
    }

    /** The skill bonus for a class: only a skill source of that class gives one. */
    public int getBonus(CharacterClass characterClass) {
        return source != null && source.bonus != null && source.bonus.isSkill() && source.bonus.skill == characterClass ? source.bonusValue : 0;
    }

    /** The attack speed bonus of a speed source. */
    public int getCost() {
        return source != null && source.bonus != null && source.bonus.isSpeed() ? source.bonusValue : 0;
    }
}
