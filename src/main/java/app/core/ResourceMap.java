/*
 * Maps string keys to ResourceCache instances and disposes them: putting a new cache under an
 * existing key disposes the old one, and disposeAll disposes every cache and then empties the map.
 */
package app.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ResourceMap {
    public final HashMap entries;

    public ResourceMap() {
        this.entries = new HashMap();
    }

    public final void disposeAll() {
        Iterator iterator = this.entries.values().iterator();

        while (iterator.hasNext()) {
            ((ResourceCache) iterator.next()).disposeAll();
        }

        // Cleared after disposing, so a disposed cache can no longer be fetched by key.
        this.entries.clear();
    }

    public final ResourceCache get(String key) {
        return (ResourceCache) this.entries.get(key);
    }

    public Set keys() {
        // Returns a copy of the key set, so callers can iterate it while the map changes.
        return new HashSet(this.entries.keySet());
    }

    public final void put(String key, ResourceCache cache) {
        // A replaced cache is disposed as soon as a new one takes its key.
        ResourceCache previous = (ResourceCache) this.entries.put(key, cache);
        if (previous != null) {
            previous.disposeAll();
        }

    }
}
