/*
 * ATTACK_NONE_IGNORE has id 4 though declared second, so ordinals differ from ids; unknown ids
 * give null.
 */
package com.solnovex.enums;

public enum OffensiveMode {

	ATTACK_NONE(0),
	ATTACK_NONE_IGNORE(4),
	ATTACK_MARKED(1),
	ATTACK_ALL(2);

	public final int id;

	OffensiveMode(int id) {
		this.id = id;
	}

	public static OffensiveMode getById(int id) {
		for (OffensiveMode e : values()) {
			if (e.id == id) return e;
		}
		return null;
	}

}
