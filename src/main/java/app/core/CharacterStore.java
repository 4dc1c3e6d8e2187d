package app.core;

import com.badlogic.gdx.utils.Array;

/** The characters the world keeps aside, with one saved copy to go back to. */
public class CharacterStore {

    private final Array<Character> items = new Array<>();
    private final Array<Character> saved = new Array<>();

    public Array<Character> getItems() {
        return items;
    }

    public void reset() {
        items.clear();
    }

    public void save() {
        saved.clear();
        saved.addAll(items);
    }

    public void persist() {
        save();
    }

    public void restore() {
        items.clear();
        items.addAll(saved);
    }
}
