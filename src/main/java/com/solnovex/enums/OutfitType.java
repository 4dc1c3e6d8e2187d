/*
 * Maps numeric outfit ids to a sprite pack path, a display name and a wearable flag, and offers
 * lookups by id and by position. Declaration order is not id order (ids 5, 6, 7, 16, 18 and 20 are
 * declared after id 23), so an id and an index are not interchangeable: getIndexById converts an
 * id to a position and getByIndex reads a constant back by position. The ids cover 1 to 23 once
 * each, plus 9999.
 */
package com.solnovex.enums;

public enum OutfitType {
    OUTFIT_BASE_VILLAGER(1, "player/villager.pack", "Villager", true),
    OUTFIT_BASE_MELEE(2, "player/melee.pack", "Knight", true),
    OUTFIT_BASE_DISTANCE(3, "player/distance.pack", "Paladin", true),
    OUTFIT_BASE_MAGIC(4, "player/magic.pack", "Wizard", true),
    OUTFIT_BASE_PRIMAL(8, "player/primal.pack", "Primal", true),
    OUTFIT_BASE_WARLOCK(9, "player/warlock.pack", "Warlock", true),
    OUTFIT_BASE_SENSEI(10, "player/sensei.pack", "Sensei", true),
    OUTFIT_BASE_HUNTER(11, "player/hunter.pack", "Hunter", true),
    OUTFIT_BASE_HITMAN(12, "player/hitman.pack", "Hitman", true),
    OUTFIT_BASE_VOYAGER(13, "player/voyager.pack", "Voyager", true),
    OUTFIT_BASE_SUBLIME(14, "player/sublime.pack", "Sublime", true),
    OUTFIT_BASE_MASTER(15, "player/master.pack", "Master", true),
    OUTFIT_BASE_ENCHANTER(17, "player/enchanter.pack", "Enchanter", true),
    OUTFIT_BASE_SMASHER(19, "player/smasher.pack", "Smasher", true),
    OUTFIT_BASE_DESTROYER(21, "player/destroyer.pack", "Destroyer", true),
    OUTFIT_BASE_SAVAGE(22, "player/savage.pack", "Savage", true),
    OUTFIT_BASE_SORCERER(23, "player/sorcerer.pack", "Sorcerer", true),
    OUTFIT_BASE_AMAZON(5, "player/amazon.pack", "Amazon", true),
    OUTFIT_BASE_SUMMONER(6, "player/summoner.pack", "Summoner", true),
    OUTFIT_BASE_SLAYER(7, "player/slayer.pack", "Slayer", true),
    OUTFIT_BASE_FEARLESS(16, "player/fearless.pack", "Fearless", true),
    OUTFIT_BASE_ENCHANTRESS(18, "player/enchantress.pack", "Enchantress", true),
    OUTFIT_BASE_PEASANT(20, "player/peasant.pack", "Peasant", true),
    /**
     * Only constant with wearable set to false, so getTotalWearable returns 23 of the 24
     * constants.
     */
    OUTFIT_BASE_SANTA(9999, "player/santa.pack", "Santa", false)
    ;

    public final int id;
    public final String spritePack;
    public final String name;
    public final boolean wearable;

    OutfitType(int id, String spritePack, String name, boolean wearable) {
        this.id = id;
        this.spritePack = spritePack;
        this.name = name;
        this.wearable = wearable;
    }

    /**
     * Linear scan; an unknown id such as 0 falls back to the entry with id 1,
     * OUTFIT_BASE_VILLAGER, and the recursion stops there because that id is declared.
     */
    public static OutfitType getById(int outfitId) {
        OutfitType[] values = OutfitType.values();
        for (OutfitType t: values) {
            if (t.id == outfitId) return t;
        }
        return getById(1);
    }

    /**
     * Takes a position in declaration order, not an id; a value outside 0 to 23 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static OutfitType getByIndex(int value) {
        return values()[value];
    }

    /**
     * Returns the position of the matching id, or -1 when none matches; for example id 5 (Amazon)
     * gives 17, because Amazon is declared after the id 23 entry.
     */
    public static int getIndexById(int value) {
        for (int i = 0; i < values().length; i ++)
            if (values()[i].id == value)
                return i;
        return -1;
    }

    public static int getTotalWearable() {
        int total = 0;
        for (OutfitType outfitType : OutfitType.values()) {
            if (outfitType.wearable)
                total++;
        }

        return total;
    }

}
