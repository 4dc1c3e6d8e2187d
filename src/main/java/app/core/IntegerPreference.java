/*
 * A whole-number option read from and written to libGDX Preferences under its key;
 * PreferenceOption supplies the key, default and optional bounds and calls read, write and clamp.
 * Each write is flushed at once, and clamp keeps a value within min and max only when both bounds
 * are given.
 */
package app.core;

import com.badlogic.gdx.Preferences;

/** A whole-number option stored in the libGDX preferences, optionally kept within min and max. */
public class IntegerPreference extends PreferenceOption<Integer> {

    public IntegerPreference(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    public IntegerPreference(String key, Integer defaultValue, Integer min, Integer max) {
        super(key, defaultValue, min, max);
    }

    @Override
    public Integer read(Preferences prefs, String key) {
        return prefs.getInteger(key);
    }

    @Override
    public void write(Preferences prefs, String key, Integer value) {
        prefs.putInteger(key, value);
        // Flushing on every write stores the value at once rather than waiting for a later flush.
        prefs.flush();
    }

    @Override
    public Integer clamp(Integer value, Integer min, Integer max) {
        // Missing either bound means no limit at all. With bounds 0 and 100, 150 becomes 100 and
        // -5 becomes 0.
        if (min == null || max == null) return value;
        return Math.max(min, Math.min(max, value));
    }
}
