package app.core;

import com.solnovex.enums.DamageType;

/**
 * Damage elements. Each constant takes its id from the DamageType of the same name.
 */
public enum Element {
    PHYSICAL(DamageType.PHYSICAL, "Physical"),
    FIRE(DamageType.FIRE, "Fire"),
    ICE(DamageType.ICE, "Ice"),
    EARTH(DamageType.EARTH, "Earth"),
    ENERGY(DamageType.ENERGY, "Energy"),
    DEATH(DamageType.DEATH, "Death");

    public final int id;
    public final String displayName;
    /** The same text as displayName; name is too. */
    public final String label;
    public final String name;

    Element(DamageType type, String displayName) {
        this.id = type.id;
        this.displayName = displayName;
        this.label = displayName;
        this.name = displayName;
    }

    public static Element fromId(int id) {
        for (Element element : values()) {
            if (element.id == id) return element;
        }
        return null;
    }

    /** The element of the same name as the given damage type, or null. */
    public static Element of(DamageType type) {
        return type == null ? null : valueOf(type.name());
    }
}
