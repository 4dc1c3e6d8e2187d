/*
 * Mutable holder for one String in a public field; the no-argument constructor leaves it null.
 */
package app.core;

public class StringHolder {
	public String value;

	public StringHolder(String value) {
		this.value = value;
	}

	public StringHolder() {
	}
}
