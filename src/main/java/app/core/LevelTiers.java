package app.core;

public class LevelTiers {

    /**
     * One step per ten levels up to 100, then larger jumps. Level 150 gives tier 10, so its
     * capacity is 200000.
     */
    public static int getTierForLevel(int level) {
        if (level <= 60) return 1;
        if (level <= 70) return 2;
        if (level <= 80) return 3;
        if (level <= 90) return 4;
        if (level <= 100) return 5;
        if (level <= 200) return 10;
        if (level <= 300) return 15;
        if (level <= 400) return 20;
        return 30;
    }

    /**
     * The blessing's gem price grows with the level tier: tier times the store's blessing price.
     */
    public static int blessingPrice(int level) {
        return LevelTiers.getTierForLevel(level) * BoostOffer.OFFER_BLESSING.price;
    }

    public static int getCapacityForLevel(int level) {
        return LevelTiers.getTierForLevel(level) * 20000;
    }
}
