/*
 * Six damage kinds numbered from 1, not 0; getById(0) or any unknown id returns null.
 */
package com.solnovex.enums;

public enum DamageType {

	PHYSICAL(1),
	FIRE(2),
	ICE(3),
	EARTH(4),
	ENERGY(5),
	DEATH(6);

	public final int id;

	DamageType(int id) {
		this.id = id;
	}

	public static DamageType getById(int id) {
		for (DamageType e : values()) {
			if (e.id == id) return e;
		}
		return null;
	}

}
