/*
 * Item categories with ids and display names; BLENDED (17) is declared before RUNE (15) and
 * REGULAR (16), so ordinals do not follow ids.
 */
package com.solnovex.enums;

import java.util.Arrays;

public enum ItemClass {
	NECKLACE(1, "Necklace"),
	HELMET(2, "Helmet"),
	BACKPACK(3, "Backpack"),
	DISTANCE(4, "Distance"),
	MELEE(5, "Melee"),
	MAGIC(6, "Wands"),
	ARMOR(7, "Armor"),
	SHIELD(8, "Shield"),
	LEGS(9, "Legs"),
	RING(10, "Ring"),
	BOOTS(11, "Boots"),
	MANA(12, "Mana Potion"),
	AMMUNITION(13, "Ammunition"),
	HEALTH(14, "Health Potion"),
	BLENDED(17, "Blended"),
	RUNE(15, "Rune"),
	REGULAR(16, "Regular");

	public final int id;
	public final String name;

	ItemClass(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * False only for MANA, HEALTH and REGULAR; null yields true, since the list has no null entry.
	 */
	public static boolean isEquipable(ItemClass ic){
		return !Arrays.asList(new ItemClass[]{ItemClass.MANA, 
				ItemClass.HEALTH, 
				ItemClass.REGULAR}).contains(ic);
	}

}
