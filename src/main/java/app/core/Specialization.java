package app.core;

/**
 * A character's specialization, one per character class; the code is the class's code.
 */
public enum Specialization {
    MELEE(CharacterClass.Melee),
    DISTANCE(CharacterClass.Distance),
    MAGIC(CharacterClass.Magic),
    DEFENSE(CharacterClass.Defense),
    HEALER(CharacterClass.Healer);

    /** The code the server sends. */
    public final int code;

    Specialization(CharacterClass characterClass) {
        this.code = characterClass.code;
    }

    /** The specialization with this code, or null. */
    public static Specialization fromCode(int code) {
        for (Specialization specialization : values()) {
            if (specialization.code == code) return specialization;
        }
        return null;
    }
}
