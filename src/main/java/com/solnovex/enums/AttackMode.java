/*
 * Three combat stances with ids and opposing factors: attack falls from 1 to 0.5 as defense rises
 * from 5 to 10; getById returns null for unknown ids.
 */
package com.solnovex.enums;

public enum AttackMode {

	FULL_ATTACK(0, 1f, 5f),
	BALANCED(1, 0.75f, 7.5f),
	FULL_DEFENSE(2, 0.5f, 10f);;

	public final int id;
	public final float attackFactor;
	public final float defenseFactor;

	AttackMode(int id, float attackFactor, float defenseFactor) {
		this.id = id;
		this.attackFactor = attackFactor;
		this.defenseFactor = defenseFactor;
	}

	public static AttackMode getById(int id) {
		for (AttackMode e : values()) {
			if (e.id == id) return e;
		}
		return null;
	}

}
