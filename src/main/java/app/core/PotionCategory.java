/*
 * Groups potions or healing spells under a numeric code, and maps a code back to its group. Each
 * constant fills exactly one of the two lists and leaves the other empty.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum PotionCategory {
    /**
     * BLENDED_POTION_LARGE and BLENDED_POTION_ULTRA appear in both MANA and HEALTH, so one item
     * can belong to two categories.
     */
    MANA(1, Item.MANA_POTION_SMALL, Item.MANA_POTION_MEDIUM, Item.MANA_POTION_LARGE, Item.MANA_POTION_ULTRA, Item.MANA_POTION_ADVANCED, Item.BLENDED_POTION_LARGE, Item.BLENDED_POTION_ULTRA),
    HEALTH(2, Item.HEALTH_POTION_SMALL, Item.HEALTH_POTION_MEDIUM, Item.HEALTH_POTION_LARGE, Item.HEALTH_POTION_ULTRA, Item.HEALTH_POTION_EXTREME, Item.BLENDED_POTION_LARGE, Item.BLENDED_POTION_ULTRA),
    HEAL(3, Equipment.MINOR_HEAL, Equipment.HEAL, Equipment.STRONG_HEAL, Equipment.HEAL_STORM),
    HEAL_OTHERS(4, Equipment.HEAL_TARGET, Equipment.HEAL_TARGET_2, Equipment.HEAL_TARGET_3, Equipment.STRONG_HEAL_TARGET);

    public final int code;
    public final List<Item> potions;
    public final List<Equipment> spells;

    /**
     * The varargs overloads are chosen by element type, with Item arguments landing here;
     * Arrays.asList yields a fixed-size list, so add or remove throws.
     */
    PotionCategory(int code, Item... potions) {
        this.code = code;
        this.potions = Arrays.asList(potions);
        this.spells = Collections.emptyList();
    }

    PotionCategory(int code, Equipment... spells) {
        this.code = code;
        this.potions = Collections.emptyList();
        this.spells = Arrays.asList(spells);
    }

    /**
     * Linear scan over the four constants; an unknown code such as 0 or 5 returns null, which
     * callers must handle.
     */
    public static PotionCategory fromCode(int code) {
        for (PotionCategory category : values()) {
            if (category.code == code) {
                return category;
            }
        }
        return null;
    }
}
