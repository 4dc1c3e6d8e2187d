/*
 * Presents the entries of a SortedEntryMap as a Set, passing every operation through to
 * backingMap, so a change made through either one shows in the other. Membership compares the
 * value the map holds for the entry's key with the entry's own value. add and remove both run that
 * check before they touch the map.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends AbstractSet {
    public final SortedEntryMap backingMap;

    public EntrySetView(SortedEntryMap sortedMap, AccessMarker marker) {
        this.backingMap = sortedMap;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean add(Object obj) {
        // An argument that is not a Map.Entry fails here with ClassCastException.
        Map.Entry entry = (Map.Entry) obj;
        if (!contains(entry)) {
            // Keys must be Comparable. A key that is present but mapped to a different value is
            // not contained, so it also reaches putEntry.
            this.backingMap.putEntry((Comparable) entry.getKey(), entry.getValue());
            return true;
        }
        return false;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final void clear() {
        this.backingMap.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object current = this.backingMap.get(entry.getKey());
        Object value = entry.getValue();
        // Values match by identity or equals, so a stored null matches only a null value.
        return current == value || (current != null && current.equals(value));
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        return new EntryIterator(this.backingMap, null);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        if (contains(entry)) {
            // The key is removed only when its stored value also matched, so an entry with a stale
            // value leaves the map unchanged.
            this.backingMap.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return this.backingMap.size();
    }
}
