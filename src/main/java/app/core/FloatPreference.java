/*
 * Reads, writes and bounds a float option through libGDX Preferences, filling the hooks that
 * PreferenceOption leaves open.
 */
package app.core;

import com.badlogic.gdx.Preferences;

/** A decimal option stored in the libGDX preferences, optionally kept within min and max. */
public class FloatPreference extends PreferenceOption<Float> {

    public FloatPreference(String key, Float defaultValue) {
        super(key, defaultValue);
    }

    public FloatPreference(String key, Float defaultValue, Float min, Float max) {
        super(key, defaultValue, min, max);
    }

    @Override
    public Float read(Preferences prefs, String key) {
        return prefs.getFloat(key);
    }

    @Override
    public void write(Preferences prefs, String key, Float value) {
        prefs.putFloat(key, value);
        // Flushes on every write, so each change is saved at once.
        prefs.flush();
    }

    @Override
    public Float clamp(Float value, Float min, Float max) {
        // If either bound is missing, the value passes unchanged; otherwise 1.5 with bounds 0 and
        // 1 gives 1.
        if (min == null || max == null) return value;
        return Math.max(min, Math.min(max, value));
    }
}
