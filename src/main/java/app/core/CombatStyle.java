/*
 * Four combat styles, each with a fixed int code, and fromValue returns null for any code outside
 * 0 to 3.
 */
package app.core;

public enum CombatStyle
{
	MAGIC(0),
	DISTANCE(1),
	MELEE(2),
	SPELL(3);

	public final int value;

	CombatStyle(int v)
	{
		value = v;
	}

	public static CombatStyle fromValue(int v)
	{
		for (CombatStyle t : values())
		{
			if (t.value == v) return t;
		}
		return null;

	}


}
