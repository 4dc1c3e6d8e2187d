/*
 * Holds a fixed table of twenty-nine tiers, each pairing a numeric id with a delay and a step,
 * both named as milliseconds. The shared instances are plain objects with public, non-final
 * fields, so any code holding one can change it for every other user.
 */
package app.core;

public class BackoffTier {
    /**
     * The id is not the constant's position: TIER_1 carries 0, TIER_2 carries 2 and TIER_3 carries
     * 5, rising to 1000 at TIER_29.
     */
    public int tierId;
    /**
     * Rises with each tier, from 150 at TIER_1 to 4,200,000 at TIER_29, which is 70 minutes if
     * read as milliseconds.
     */
    public int delayMs;
    /**
     * Mostly rises with the tier but not strictly: TIER_25 has 19000 while TIER_26 has 18500.
     */
    public int stepMs;

    public BackoffTier(int tierId, int delayMs, int stepMs) {
        this.tierId = tierId;
        this.delayMs = delayMs;
        this.stepMs = stepMs;
    }

    public static final BackoffTier TIER_1 = new BackoffTier(0, 150, 50);
    public static final BackoffTier TIER_2 = new BackoffTier(2, 200, 75);
    public static final BackoffTier TIER_3 = new BackoffTier(5, 400, 150);
    public static final BackoffTier TIER_4 = new BackoffTier(8, 800, 200);
    /**
     * Example: id 10 with a 3000 ms delay, which is 3 seconds, and a 500 ms step.
     */
    public static final BackoffTier TIER_5 = new BackoffTier(10, 3000, 500);
    public static final BackoffTier TIER_6 = new BackoffTier(20, 4500, 800);
    public static final BackoffTier TIER_7 = new BackoffTier(30, 6500, 1000);
    public static final BackoffTier TIER_8 = new BackoffTier(50, 12000, 1200);
    public static final BackoffTier TIER_9 = new BackoffTier(60, 15000, 1500);
    public static final BackoffTier TIER_10 = new BackoffTier(80, 20000, 2000);
    public static final BackoffTier TIER_11 = new BackoffTier(100, 45000, 2500);
    public static final BackoffTier TIER_12 = new BackoffTier(120, 65000, 3000);
    public static final BackoffTier TIER_13 = new BackoffTier(130, 75000, 3250);
    public static final BackoffTier TIER_14 = new BackoffTier(150, 102000, 3500);
    public static final BackoffTier TIER_15 = new BackoffTier(200, 198000, 5000);
    public static final BackoffTier TIER_16 = new BackoffTier(250, 250000, 6500);
    public static final BackoffTier TIER_17 = new BackoffTier(275, 275000, 7000);
    public static final BackoffTier TIER_18 = new BackoffTier(300, 450000, 8000);
    public static final BackoffTier TIER_19 = new BackoffTier(350, 550000, 9000);
    public static final BackoffTier TIER_20 = new BackoffTier(400, 820000, 10000);
    public static final BackoffTier TIER_21 = new BackoffTier(450, 920000, 11000);
    public static final BackoffTier TIER_22 = new BackoffTier(500, 1202000, 15000);
    public static final BackoffTier TIER_23 = new BackoffTier(550, 1302000, 16000);
    public static final BackoffTier TIER_24 = new BackoffTier(600, 1800000, 17000);
    public static final BackoffTier TIER_25 = new BackoffTier(700, 2300000, 19000);
    public static final BackoffTier TIER_26 = new BackoffTier(750, 2500000, 18500);
    public static final BackoffTier TIER_27 = new BackoffTier(800, 2800000, 21000);
    public static final BackoffTier TIER_28 = new BackoffTier(900, 3750000, 23000);
    public static final BackoffTier TIER_29 = new BackoffTier(1000, 4200000, 25000);
}
