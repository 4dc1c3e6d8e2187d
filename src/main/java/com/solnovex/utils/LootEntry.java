package com.solnovex.utils;

/**
 * One entry of a monster's loot list: a single item with its chance (LootProbability) or a group
 * of them (LootGroup).
 */
public interface LootEntry {
}
