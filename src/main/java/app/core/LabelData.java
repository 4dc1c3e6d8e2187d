/*
 * Mutable holder for a label's text and key, enabled by default.
 */
package app.core;

public class LabelData
{
	public String text;
	public String key;
	public boolean enabled = true;
}
