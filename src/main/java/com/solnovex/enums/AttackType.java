/*
 * Four attack kinds with ids 0 to 3 in declaration order; getById returns null otherwise.
 */
package com.solnovex.enums;

public enum AttackType {

	MAGIC(0),
	DISTANCE(1),
	MELEE(2),
	SPELL(3);

	public final int id;

	AttackType(int id) {
		this.id = id;
	}

	public static AttackType getById(int id) {
		for (AttackType e : values()) {
			if (e.id == id) return e;
		}
		return null;
	}

}
