/*
 * Lists every player outfit, each with a numeric code, a pack path, a display name, an isDefault
 * flag and an isPurchasable flag. Codes do not follow declaration order, so a code and an ordinal
 * are different keys. fromCode and indexOfCode search the constants linearly by code, fromOrdinal
 * indexes the values array directly, and countPurchasable tallies the purchasable flag.
 */
package app.core;

public enum Colors {
    /**
     * In this block every outfit is both default and purchasable.
     */
    OUTFIT_BASE_VILLAGER(1, "player/villager.pack", "Villager", true, true),
    OUTFIT_BASE_MELEE(2, "player/melee.pack", "Knight", true, true),
    OUTFIT_BASE_DISTANCE(3, "player/distance.pack", "Paladin", true, true),
    OUTFIT_BASE_MAGIC(4, "player/magic.pack", "Wizard", true, true),
    OUTFIT_BASE_PRIMAL(8, "player/primal.pack", "Primal", true, true),
    OUTFIT_BASE_WARLOCK(9, "player/warlock.pack", "Warlock", true, true),
    OUTFIT_BASE_SENSEI(10, "player/sensei.pack", "Sensei", true, true),
    OUTFIT_BASE_HUNTER(11, "player/hunter.pack", "Hunter", true, true),
    OUTFIT_BASE_HITMAN(12, "player/hitman.pack", "Hitman", true, true),
    OUTFIT_BASE_VOYAGER(13, "player/voyager.pack", "Voyager", true, true),
    OUTFIT_BASE_SUBLIME(14, "player/sublime.pack", "Sublime", true, true),
    OUTFIT_BASE_MASTER(15, "player/master.pack", "Master", true, true),
    OUTFIT_BASE_ENCHANTER(17, "player/enchanter.pack", "Enchanter", true, true),
    OUTFIT_BASE_SMASHER(19, "player/smasher.pack", "Smasher", true, true),
    OUTFIT_BASE_DESTROYER(21, "player/destroyer.pack", "Destroyer", true, true),
    OUTFIT_BASE_SAVAGE(22, "player/savage.pack", "Savage", true, true),
    OUTFIT_BASE_SORCERER(23, "player/sorcerer.pack", "Sorcerer", true, true),
    OUTFIT_BASE_NOMAD(24, "player/nomad.pack", "Nomad", true, true),
    OUTFIT_BASE_GUARDIAN(28, "player/guardian.pack", "Guardian", true, true),
    OUTFIT_BASE_IMPERATOR(29, "player/imperator.pack", "Imperator", true, true),
    OUTFIT_BASE_ROYAL_MALE(35, "player/royalMale.pack", "Royal", true, true),

    /**
     * These outfits are purchasable but not default, and their codes (38, 32, 37, 30) are listed
     * out of numeric order.
     */
    OUTFIT_BASE_COWBOY(38, "player/cowboy.pack", "Cowboy", false, true),
    OUTFIT_BASE_HEADHUNTER(32, "player/headhunter.pack", "Headhunter", false, true),
    OUTFIT_BASE_COUNTRY_FOLK_MALE(37, "player/countryFolkMale.pack", "Country Folk", false, true),
    OUTFIT_BASE_SANTA_HELPER_MALE(30, "player/santaHelperMale.pack", "Santa Helper", false, true),

    // Costume outfits
    OUTFIT_BASE_VAMPIRE_COSTUME(40, "player/vampireCostume.pack", "Vampire Costume", false, true),

    /**
     * AMAZON follows the 26 outfits above, so its ordinal is 26 even though its code is 5;
     * indexOfCode(5) returns 26.
     */
    OUTFIT_BASE_AMAZON(5, "player/amazon.pack", "Amazon", true, true),
    OUTFIT_BASE_SUMMONER(6, "player/summoner.pack", "Summoner", true, true),
    OUTFIT_BASE_SLAYER(7, "player/slayer.pack", "Slayer", true, true),
    OUTFIT_BASE_FEARLESS(16, "player/fearless.pack", "Fearless", true, true),
    OUTFIT_BASE_ENCHANTRESS(18, "player/enchantress.pack", "Enchantress", true, true),
    OUTFIT_BASE_PEASANT(20, "player/peasant.pack", "Peasant", true, true),
    OUTFIT_BASE_LEADER(25, "player/leader.pack", "Leader", true, true),
    OUTFIT_BASE_MONARCH(26, "player/monarch.pack", "Monarch", true, true),
    OUTFIT_BASE_EXPLORER(27, "player/explorer.pack", "Explorer", true, true),
    OUTFIT_BASE_ROYAL_FEMALE(34, "player/royalFemale.pack", "Royal", true, true),

    OUTFIT_BASE_COWGIRL(39, "player/cowgirl.pack", "Cowgirl", false, true),
    OUTFIT_BASE_HEADHUNTRESS(33, "player/headhuntress.pack", "Headhuntress", false, true),
    OUTFIT_BASE_COUNTRY_FOLK_FEMALE(36, "player/countryFolkFemale.pack", "Country Folk", false, true),
    OUTFIT_BASE_SANTA_HELPER_FEMALE(31, "player/santaHelperFemale.pack", "Santa Helper", false, true),

    // Costume outfits
    OUTFIT_BASE_WITCH_COSTUME(41, "player/witchCostume.pack", "Witch Costume", false, true),

    /**
     * SANTA is the only constant with isPurchasable false, so countPurchasable returns 41 of the
     * 42 constants.
     */
    OUTFIT_BASE_SANTA(9999, "player/santa.pack", "Santa", false, false);

    Colors(int code, String packPath, String displayName, boolean isDefault, boolean isPurchasable) {
        this.code = code;
        this.packPath = packPath;
        this.displayName = displayName;
        this.isDefault = isDefault;
        this.isPurchasable = isPurchasable;
    }

    /**
     * Each code appears on exactly one constant, so a code lookup has at most one match.
     */
    public final int code;
    public final String packPath;
    public final String displayName;
    public final boolean isDefault;
    public final boolean isPurchasable;

    /**
     * An unknown code falls back to the constant with code 1, OUTFIT_BASE_VILLAGER. Because code 1
     * exists, the recursive call always ends after one step.
     */
    public static Colors fromCode(int code) {
        for (Colors outfit : values()) {
            if (outfit.code == code) return outfit;
        }
        return fromCode(1);
    }

    /**
     * An ordinal outside 0 to 41 throws ArrayIndexOutOfBoundsException instead of falling back.
     */
    public static Colors fromOrdinal(int ordinal) {
        return values()[ordinal];
    }

    /**
     * Returns the ordinal of the outfit with the given code.
     * Returns -1 if code not found.
     */
    public static int indexOfCode(int code) {
        // The search follows declaration order, so the result is the ordinal, not the code.
        for (int i = 0; i < values().length; i++) {
            if (values()[i].code == code) return i;
        }
        return -1;
    }

    /**
     * Returns the count of purchasable outfits.
     */
    public static int countPurchasable() {
        int count = 0;
        for (Colors outfit : values()) {
            if (outfit.isPurchasable) count++;
        }
        return count;
    }
}
