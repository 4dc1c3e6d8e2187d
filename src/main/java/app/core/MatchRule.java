/*
 * Holds two SessionInfo patterns and a level, and tests whether two players fit the patterns in
 * either order; level plays no part in matching.
 */
package app.core;

public class MatchRule
{

	private SessionInfo first, second;
	private Integer level;

	public boolean matches(Player a, Player b)
	{
		// False whenever either pattern or either player is null; otherwise first must match a and
		// second match b, or the swapped pairing must hold.
		return(
			first != null
			&&second != null
			&& a != null
			&& b != null
			&& (
				(
					first.matches(a)
					&& second.matches(b)
				)
				||(
					second.matches(a)
					&&first.matches(b)

				)

			)

		);
	}

	public Integer getLevel()
	{
		return level;
	}

	public SessionInfo getFirst()
	{
		return first;
	}

	public SessionInfo getSecond()
	{
		return second;
	}

	public void setLevel(Integer level)
	{
		this.level = level;
	}

	public void setFirst(SessionInfo first)
	{
		this.first = first;
	}

	public void setSecond(SessionInfo second)
	{
		this.second = second;
	}

	/**
	 * True when this trade is between the two players, in either order.
	 */
	public boolean isBetween(Player a, Player b)
	{
		return matches(a, b);
	}
}
