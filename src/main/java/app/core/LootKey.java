package app.core;

import java.util.Objects;

/**
 * An id with its name, such as an outfit or mount the player owns. Equal by id.
 */
public class LootKey {
    private final long id;
    private final String name;

    public LootKey(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LootKey && ((LootKey) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
