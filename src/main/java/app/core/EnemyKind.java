/*
 * Lists enemy kinds, each with a fixed integer code from 0 to 5 in declaration order.
 */
package app.core;

public enum EnemyKind {

	HIT(0),
	BIG_ONE(1),
	BIG_TWO(2),
	BIG_THREE(3),
	DEAD_BODY(4),
	GHOST(5);

	public final int code;

	EnemyKind(int code) {
		this.code = code;
	}

}
