package com.solnovex.utils;

import java.util.List;

/**
 * A group of loot entries that a monster's loot list holds as one entry.
 */
public class LootGroup implements LootEntry {
    public final List<LootProbability> entries;

    public LootGroup(List<LootProbability> entries) {
        this.entries = entries;
    }
}
