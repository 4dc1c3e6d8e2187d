/*
 * Task tiers, each with a display name, a tier number and the points and level thresholds its
 * fields name; both thresholds rise from 0 at TIER_ZERO to 150 and 200 at TIER_FIVE.
 */
package com.solnovex.enums.task;

public enum TaskTier {

    TIER_ZERO("Newbie", 1, 0, 0),
    TIER_ONE("Beginner", 1, 0, 10),
    TIER_TWO("Amateur", 2, 10, 50),
    TIER_THREE("Advanced", 3, 50, 100),
    TIER_FOUR("Professional", 4, 100, 150),
    TIER_FIVE("Expert", 5, 150, 200);

    public final String name;
    public final int tier;
    public final int pointsRequired;
    public final int leveRequired;

    TaskTier(String name, int tier, int pointsRequired, int leveRequired) {
        this.name = name;
        this.tier = tier;
        this.pointsRequired = pointsRequired;
        this.leveRequired = leveRequired;
    }

}
