/*
 * Groups named drop chances, each stored as a percent rather than as a probability between 0 and
 * 1.
 */
package app.core;

public class DropChances implements DataHolder {
    /**
     * PERCENTAGE/100 = probability, for example: 80 % -> 80/100 -> probability is 80 % (0.80)
     */
    public enum Chance {
        // basic
        EVERY(100),
        EVERY_TWO_IN_THREE(70),
        EVERY_OTHER((float) 50),
        VERY_COMMON((float) 25),
        COMMON(10),
        UNCOMMON(5),

        NOT_THAT_RARE(3),
        LITTLE_RARE(1.5f),
        SEMI_RARE(1),
        RARE(0.4f),
        /**
         * Small values follow the same rule: 0.085 percent is a probability of 0.00085, which is
         * under one in a thousand.
         */
        VERY_RARE(0.085f),
        TWICE_VERY_RARE(0.03f),
        VERY_VERY_RARE(0.01f),

        NOT_THAT_IMPOSSIBLE(0.002f),
        ALMOST_IMPOSSIBLE(0.001f),
        REALLY_IMPOSSIBLE(0.0001f),

        // cases
        CREATURE_PRODUCT_VERY_COMMON(UNCOMMON.percent),
        CREATURE_PRODUCT_COMMON(NOT_THAT_RARE.percent),
        CREATURE_PRODUCT_RARE(SEMI_RARE.percent),

        CHEST_VERY_COMMON(33),
        CHEST_COMMON(COMMON.percent),
        CHEST_UNCOMMON(UNCOMMON.percent),
        CHEST_RARE(NOT_THAT_RARE.percent),
        CHEST_BOSS_NOT_THAT_RARE(20),
        GOLD_DROP_CHANGE(EVERY_TWO_IN_THREE.percent);

        /**
         * The case entries copy an earlier constant's percent when they are constructed, which
         * works because constants initialize in declaration order. The field is public and not
         * final, so changing UNCOMMON.percent later leaves CHEST_UNCOMMON as it was.
         */
        public float percent;

        Chance(float chance) {
            this.percent = chance;
        }
    }
}
