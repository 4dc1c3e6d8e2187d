/*
 * Holds one unlocked Specialization, fixed at construction, and hands it back through its only
 * getter.
 */
package app.core;

/**
 * A specialization the player has unlocked.
 */
public class SpecializationEntry {
    private final Specialization specialization;

    public SpecializationEntry(Specialization specialization) {
        this.specialization = specialization;
    }

    public Specialization getSpecialization() {
        return specialization;
    }
}
