/*
 * Carries a single public boolean that can be copied from another instance, either in the copy
 * constructor or later through copyFrom. The same flag is stored and restored through libGDX JSON.
 */
package app.core;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Holds an active/inactive flag that is saved to and read from JSON.
 */
public class ActiveState implements Json.Serializable {
    public boolean active;

    public ActiveState() {
    }

    public ActiveState(ActiveState other) {
        this.active = other.active;
    }

    public boolean isActive() {
        return active;
    }

    public void copyFrom(ActiveState other) {
        this.active = other.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void write(Json json) {
        // The key written here must match the name read back in read, or a saved state will not
        // load.
        json.writeValue("active", active);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        active = json.readValue("active", Boolean.class, jsonData);
    }
}
