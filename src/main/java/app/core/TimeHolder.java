/*
 * Mutable holder for one millisecond value, and the no-argument constructor leaves it at 0.
 */
package app.core;

public class TimeHolder
{
	public long timeMillis;

	public TimeHolder(long timeMillis)
	{
		this.timeMillis = timeMillis;
	}

	public TimeHolder()
	{
	}
}
