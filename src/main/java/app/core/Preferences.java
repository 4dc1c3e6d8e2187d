/*
 * Contract for a key-value store with typed reads and writes. The getX methods take a fallback
 * default and the getStoredX variants take only the key. Each putX returns Preferences, so calls
 * can be chained. flush, clear, remove and contains act on the stored set.
 */
package app.core;

import java.util.Map;

public interface Preferences {
	Preferences putAll(Map<String, ?> values);
	boolean getStoredBoolean(String key);
    String getString(String key, String defaultValue);

    int getStoredInteger(String key);
	Map<String, ?> get();

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    void clear();

    Preferences putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    int getInteger(String key, int defaultValue);

    Preferences putInteger(String key, int value);

    void flush();

    Preferences putLong(String key, long value);

    boolean contains(String key);

    void remove(String key);

    long getStoredLong(String key);

    String getStoredString(String key);

    Preferences putBoolean(String key, boolean value);

    Preferences putFloat(String key, float value);

    float getStoredFloat(String key);
}
