/*
 * Key, string value, count and timestamp in public fields, with getters that only return them.
 */
package app.core;

public class Record {
	public String key;
	public String value;
	public int count;
	public long timestamp;
	
	public String getValue() {
		return value;
	}
	
	public int getCount() {
		return count;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public String getKey() {
		return key;
	}
}
