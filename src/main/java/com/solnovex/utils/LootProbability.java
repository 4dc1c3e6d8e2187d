/*
 * Describes one loot drop as an item type, a percent chance and a count range. The nested
 * Probability enum supplies named percentages, and the four constructors take either a raw float
 * or a named level, with either an explicit count range or a default of 1 to 1.
 */
package com.solnovex.utils;

import com.solnovex.enums.ItemType;

public class LootProbability implements LootEntry{

    /**
     * Named percent chances, from 100 for every drop down to 0.0001, with steps of very different
     * sizes between them; RARE at 0.4 means one drop in 250.
     */
    public enum Probability {
        EVERY(100f),
        EVERY_OTHER(50f),
        COMMON(10f),
        UNCOMMON(5f),
        NOT_THAT_RARE(3f),
        SEMI_RARE(1f),
        RARE(0.4f),
        VERY_RARE(0.085f),
        TWICE_VERY_RARE(0.03f),
        VERY_VERY_RARE(0.01f),
        ALMOST_IMPOSSIBLE(0.001f),
        REALY_IMPOSSIBLE(0.0001f);

        public  float probability;

        Probability(float prob){
            this.probability = prob;
        }

    }

    /**
     * Counts start at 0 here, but every constructor overwrites them, and the two constructors
     * without a count range set both to 1.
     */
    int minCount = 0;
    int maxCount = 0;
    ItemType itemType;
    float probability;

    public ItemType getItemType() {
        return itemType;
    }

    /** The chance in percent (100 drops every time). */
    public float getProbability() {
        return probability;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public LootProbability(ItemType itemType, float probability, int minCount, int maxCount){
        this.itemType = itemType;
        this.probability = probability;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public LootProbability(ItemType itemType, float probability){
        this.itemType = itemType;
        this.probability = probability;
        this.minCount = 1;
        this.maxCount = 1;
    }

    public LootProbability(ItemType itemType, Probability probability){
        this.itemType = itemType;
        this.probability = probability.probability;
        this.minCount = 1;
        this.maxCount = 1;
    }

    public LootProbability(ItemType itemType, Probability probability, int minCount, int maxCount){
        this.itemType = itemType;
        this.probability = probability.probability;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

}
