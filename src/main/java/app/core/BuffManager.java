/*
 * Keeps the player's ChargingSlot list and an on/off switch, and answers queries about them: the
 * summed class bonus and cost of active slots, remaining time, and activity per bonus or per
 * source. tick counts active slots down and removes those that reach zero, but only while enabled
 * and the session is in game. The summing methods give 0 unless isActive holds, meaning the switch
 * is on, at least one slot is active and the session is in game. Lookups stop at the first
 * matching slot in list order.
 */
package app.core;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class BuffManager {
    private boolean enabled;
    private Array<ChargingSlot> entries = new Array<ChargingSlot>();
    private Player session;

    public BuffManager(Player session) {
        this.session = session;
    }

    /**
     * Matches with slot.matches, unlike findEntry and hasTarget, which compare the source's bonus
     * with equals; the two tests may pick different slots.
     */
    public AnimationSource findEffect(CharacterBonus bonus) {
        for (ChargingSlot slot : entries) {
            if (slot.matches(bonus))
                return slot.getSource();
        }
        return null;
    }

    /**
     * Two active slots giving 3 and 4 for cl plus one inactive slot sum to 7; with the switch off
     * or nothing active, the result is 0.
     */
    public int sumBonus(CharacterClass cl) {
        int bonus = 0;
        if (isActive()) {
            for (ChargingSlot slot : entries) {
                if (slot.isActive())
                    bonus += slot.getBonus(cl);
            }
        }
        return bonus;
    }

    public ChargingSlot findEntry(CharacterBonus bonus) {
        for (ChargingSlot slot : entries) {
            if (slot.getSource().bonus.equals(bonus))
                return slot;
        }
        return null;
    }

    /**
     * Returns the live array, so changes made through it change this manager.
     */
    public Array<ChargingSlot> getEntries() {
        return entries;
    }

    public int sumCost() {
        int bonus = 0;
        if (isActive()) {
            for (ChargingSlot slot : entries) {
                if (slot.isActive()) {
                    bonus += slot.getCost();
                }
            }
        }
        return bonus;
    }

    /**
     * Gives the remaining time of the first matching slot, active or not, and 0 when none matches.
     */
    public double getValue(CharacterBonus bonus) {
        for (ChargingSlot charging : entries) {
            if (charging.matches(bonus)) {
                return charging.getRemaining();
            }
        }
        return 0D;
    }

    public boolean isActive() {
        // All three conditions must hold; hasActive scans the whole list on every call.
        return enabled && hasActive() && session.isInGame();
    }

    public boolean hasActive() {
        for (ChargingSlot slot : entries) {
            if (slot.isActive())
                return true;
        }
        return false;
    }

    public boolean hasTarget(CharacterBonus bonus) {
        for (ChargingSlot slot : entries) {
            if (slot.getSource().bonus.equals(bonus))
                return true;
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only the first slot whose source equals anim decides; later slots with the same source are
     * never looked at.
     */
    public boolean isActiveFor(AnimationSource anim) {
        for (ChargingSlot slot : entries) {
            if (slot.getSource().equals(anim))
                return slot.isActive();
        }
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEntries(Array<ChargingSlot> entries) {
        // Keeps the given array itself, not a copy.
        this.entries = entries;
    }

    public boolean isAvailable() {
        return session.isInGame();
    }

    public void tick(float delta) {
        // delta is divided by 60, so a call with delta 0.5 takes about 0.0083 off each active
        // slot.
        float seconds = delta / 60f;

        if (enabled && isAvailable()) {
            for (Iterator<ChargingSlot> it = entries.iterator(); it.hasNext(); ) {
                ChargingSlot entry = it.next();
                if (entry.isActive()) {
                    // Clamped at zero, so the remaining time never goes negative. A slot that
                    // reaches zero is removed at once through the iterator, which keeps the loop's
                    // position valid.
                    entry.setRemaining(Math.max(0.0D, entry.getRemaining()  - (double) seconds));

                    if (entry.getRemaining() <= 0D) {
                        it.remove();
                    }
                }
            }
        }
    }

    // the names the windows and the network handlers use for the same state

    public Array<ChargingSlot> getSlots() {
        return entries;
    }

    public void setSlots(Array<ChargingSlot> slots) {
        setEntries(slots);
    }

    /** The server's switch for all charging. */
    public void setValue(boolean value) {
        setEnabled(value);
    }

    public boolean isChargingEnabled() {
        return enabled;
    }

    public boolean isAllActive() {
        return isActive();
    }

    public ChargingSlot getSlot(CharacterBonus bonus) {
        return findEntry(bonus);
    }

    public AnimationSource getSource(CharacterBonus bonus) {
        return findEffect(bonus);
    }

    public double getRemainingTime(CharacterBonus bonus) {
        return getValue(bonus);
    }

    /**
     * False both when no slot has this bonus and when the slot found is inactive.
     */
    public boolean isActive(CharacterBonus bonus) {
        ChargingSlot slot = findEntry(bonus);
        return slot != null && slot.isActive();
    }

    public boolean isActive(AnimationSource source) {
        return isActiveFor(source);
    }

    /** The skill bonus of the active slots for a class. */
    public int getBaseFor(CharacterClass characterClass) {
        return sumBonus(characterClass);
    }

    /** The attack speed bonus of the active slots. */
    public int getSpecialLevel() {
        return sumCost();
    }
}
