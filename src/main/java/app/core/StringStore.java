/*
 * Preference option for strings; write puts the value under name and flushes at once, so each
 * write is persisted on its own.
 */
package app.core;

import com.badlogic.gdx.Preferences;

public class StringStore extends PreferenceOption<String> {

    @Override
    public String read(Preferences store, String def) {
        return store.getString(def);
    }

    @Override
    public void write(Preferences store, String name, String value) {
        store.putString(name, value);
        store.flush();
    }

    protected StringStore() {
        super(null, null);
    }

}
