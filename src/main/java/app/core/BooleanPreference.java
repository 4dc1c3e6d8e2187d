/*
 * Connects a Boolean option to libGDX Preferences through getBoolean and putBoolean.
 */
package app.core;

import com.badlogic.gdx.Preferences;

/** A true/false option stored in the libGDX preferences. */
public class BooleanPreference extends PreferenceOption<Boolean> {

    public BooleanPreference(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public Boolean read(Preferences prefs, String key) {
        return prefs.getBoolean(key);
    }

    @Override
    public void write(Preferences prefs, String key, Boolean value) {
        prefs.putBoolean(key, value);
        // Flushes after each write, so the value is stored at once rather than only held in
        // memory.
        prefs.flush();
    }
}
