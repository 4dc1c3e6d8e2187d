/*
 * Typed option stored in a libGDX Preferences file, named optionPreferences unless another name is
 * given; subclasses supply read and write. get loads the value lazily and caches it. set clamps
 * when bounds were given, writes, and then updates the cache; reset is set with the default.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public abstract class PreferenceOption<T> {
  protected String prefsName;
  protected String key;
  protected T defaultValue;
  protected T cachedValue;
  public T min;
  public T max;
  public boolean clamped;

  public PreferenceOption(String key, T defaultValue) {
    this("optionPreferences", key, defaultValue);
  }

  public PreferenceOption(String key, T defaultValue, T min, T max) {
    this("optionPreferences", key, defaultValue, min, max);
  }

  public PreferenceOption(String prefsName, String key, T defaultValue) {
    this.prefsName = prefsName;
    this.key = key;
    this.defaultValue = defaultValue;
    cachedValue = get();
  }

  public PreferenceOption(String prefsName, String key, T defaultValue, T min, T max) {
    this.prefsName = prefsName;
    this.key = key;
    this.defaultValue = defaultValue;
    cachedValue = get();
    clamped = true;
    this.min = min;
    this.max = max;
  }

  public abstract T read(Preferences prefs, String key);

  public abstract void write(Preferences prefs, String key, T value);

  /**
   * Returns the value unchanged here, so min and max have no effect unless a subclass replaces
   * this method.
   */
  public T clamp(T value, T min, T max) {
    return value;
  }

  public T get() {
    // A non-null cache skips the store entirely, but a null read result is read again on the next
    // call.
    if (cachedValue != null) return cachedValue;
    Preferences prefs = Gdx.app.getPreferences(prefsName);
    // defaultValue is written when the key is not stored yet.
    if (!prefs.contains(key)) write(prefs, key, defaultValue);
    cachedValue = read(prefs, key);
    if (clamped) cachedValue = clamp(cachedValue, min, max);
    return cachedValue;
  }

  public void reset() {
    set(defaultValue);
  }

  public void set(T value) {
    Preferences prefs = Gdx.app.getPreferences(prefsName);
    // The value is clamped before both the write and the cache, so the two always hold the same
    // value.
    if (clamped) value = clamp(value, min, max);
    write(prefs, key, value);
    cachedValue = value;
  }
}
