/*
 * Mutable holder for a player's numeric stats and alive flag.
 */
package app.core;

public class PlayerStats {
	public int level;
	public int experience;
	public int gold;
	public int armor;
	public int damage;
	public int speed;
	public boolean alive;
}
