/*
 * Sorted map that stores its smallest keys, up to maxArraySize of them, in an ArrayList of
 * ListEntry objects kept in key order, and any larger keys in a TreeMap. Every array key stays
 * below every overflow key. When an insert hits a full array, putEntry pushes the array's last
 * entry into overflow. When an array entry is removed, removeArrayEntry pulls the smallest
 * overflow entry back in. Both stores start as shared empty collections and are replaced with real
 * ones on the first write. put, remove and clear call checkMutable first, so they fail once
 * makeImmutable has run.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A sorted map that keeps up to a maximum number of entries in a sorted list
 * and puts the rest into a TreeMap.
 */
public abstract class SmallSortedMap extends AbstractMap
{
    public List arrayEntries;
    public Map overflowEntries;
    public Map overflowEntriesDescending;
    public boolean immutable;
    /**
     * Built lazily by entrySet. Being volatile, the reference written by one thread is visible to
     * other threads.
     */
    public volatile EntrySetView entrySetCache;
    public final int maxArraySize;

    public SmallSortedMap(int maxArraySize, AccessMarker marker)
    {
        // Both stores start as the shared immutable empty collections, so nothing is allocated
        // until the first put.
        this.maxArraySize = maxArraySize;
        this.arrayEntries = Collections.emptyList();
        this.overflowEntries = Collections.emptyMap();
        this.overflowEntriesDescending = Collections.emptyMap();
    }

    // static accessors for the helper classes

    public static Object accessRemoveArrayEntry(SmallSortedMap map, int i) { return map.removeArrayEntry(i); }

    public static List accessArrayEntries(SmallSortedMap map) { return map.arrayEntries; }

    public static Map accessOverflowEntries(SmallSortedMap map) { return map.overflowEntries; }

    public static void accessCheckMutable(SmallSortedMap map) { map.checkMutable(); }

    /**
     * Makes this map read-only. All mutate operations will throw an
     * {@link UnsupportedOperationException}.
     */
    public void makeImmutable()
    {
        if (!immutable) {
            // Only the overflow maps are wrapped. Writes to arrayEntries are refused through
            // checkMutable rather than by wrapping the list.
            overflowEntries           = overflowEntries.isEmpty()
                                        ? Collections.<Comparable, Object>emptyMap()
                                        : Collections.unmodifiableMap(overflowEntries);
            overflowEntriesDescending = overflowEntriesDescending.isEmpty()
                                        ? Collections.<Comparable, Object>emptyMap()
                                        : Collections.unmodifiableMap(overflowEntriesDescending);
            immutable = true;
        }
    }

    public final boolean isImmutable() { return immutable;}

    public final void checkMutable()
    {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final int findIndex(Comparable key)
    {
        // Returns the array index of key, or -(insertionPoint + 1) when the key is absent. The
        // last entry is checked first so that appending a larger key skips the search: with keys
        // [2,5,9], key 12 returns -4, which is insertion point 3.
        int i = arrayEntries.size() - 1;
        if (i >= 0) {
            int cmpLast = key.compareTo(((ListEntry) arrayEntries.get(i)).key());
            if (cmpLast > 0) {
                return -(i + 2);
            }
            if (cmpLast == 0) {
                return i;
            }
        }

        // Binary search
        int low   = 0;
        while (low <= i) {
            int mid        = (low + i) / 2;
            int cmpCurrent = key.compareTo(((ListEntry) arrayEntries.get(mid)).key());
            if (cmpCurrent < 0) {
                i = mid - 1;
            }
            else if (cmpCurrent > 0) {
                low = mid + 1;
            }
            else {
                return mid;
            }
        }
        // With keys [2,5,9], key 6 narrows the search to low=2 and returns -3, which is insertion
        // point 2.
        return -(low + 1);
    }

    public final Map.Entry getArrayEntry(int i){ return (Map.Entry) arrayEntries.get(i); }
    public final int getArraySize() {return arrayEntries.size();}
    /**
     * Returns a shared empty iterable while there are no overflow entries.
     */
    public final Iterable getOverflowIterable() { return overflowEntries.isEmpty()
                                                    ? Iterators.getEmptyIterable()
                                                    : overflowEntries.entrySet();
    }

    // universal object methods

    public final int hashCode()
    {
        int h   = 0;
        int len = getArraySize();
        for (int i = 0; i < len; i++) {
            h += ((ListEntry) arrayEntries.get(i)).hashCode();
        }
        // Sums the hashes of the array entries and adds the overflow map's hash only when the
        // overflow map has entries.
        return overflowEntries.size() > 0 ? h + overflowEntries.hashCode() : h;
    }

    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o instanceof SmallSortedMap)) {
            SmallSortedMap other = (SmallSortedMap) o;
            int size = size();
            if (size != other.size()) { return false; }
            int k = getArraySize();
            // When both array parts have the same length, entries are compared pairwise in order.
            // Otherwise the full entry sets are compared.
            if (k == other.getArraySize()) {
                for (int i = 0; i < k; i++) {
                    if (!getArrayEntry(i).equals(other.getArrayEntry(i))) { return false; }
                }
                // If k equals size() there are no overflow entries here, and because the sizes and
                // array lengths already match, the other map has none either.
                return k == size() || overflowEntries.equals(other.overflowEntries);
            }
            return entrySet().equals(other.entrySet());
        }
        // Maps of any other type are compared entry by entry by AbstractMap.
        return super.equals(o);
    }


    // java.util.Map methods

    public final int size() {return arrayEntries.size() + overflowEntries.size();}
    public final boolean containsKey(Object o)
    {
        // Keys must be Comparable; any other key type throws ClassCastException at this cast.
        Comparable c = (Comparable) o;
        return findIndex(c) >= 0 || overflowEntries.containsKey(c);
    }

    public final Object get(Object o)
    {
        Comparable c   = (Comparable) o;
        int        idx = findIndex(c);
        if (idx >= 0) { return ((ListEntry) arrayEntries.get(idx)).getValue(); }
        return overflowEntries.get(c);
    }

    public final Object put(Object o, Object o1)
    {
        return putEntry((Comparable) o, o1);
    }

    public final Object putEntry(Comparable key, Object value)
    {
        checkMutable();
        int idx = findIndex(key);
        // An existing array key keeps its slot, and its value is replaced through the entry's
        // setValue. A key already in overflow is larger than every array key, so its newIdx equals
        // maxArraySize and the overflow put replaces its value.
        if (idx >= 0) { return ((ListEntry) arrayEntries.get(idx)).setValue(value); }
        else {
            checkMutable();
            if (arrayEntries.isEmpty() && !(arrayEntries instanceof ArrayList)) {
                // Replaces the shared empty list with a real ArrayList sized to maxArraySize on
                // the first insert.
                arrayEntries = new ArrayList<>(maxArraySize);
            }
            int newIdx = -(idx + 1);
            // Example with maxArraySize 2 and keys [1,3]: putting 5 gives newIdx 2, so it goes to
            // overflow. Putting 2 gives newIdx 1, so 3 moves to overflow and the array becomes
            // [1,2].
            if (newIdx >= maxArraySize) { return getSortedOverflowMap().put(key, (Object) value); }
            int size = arrayEntries.size();
            if (size == maxArraySize) {
                // Evicting the largest array entry keeps every array key below every overflow key.
                ListEntry last = (ListEntry) arrayEntries.remove(maxArraySize - 1);
                getSortedOverflowMap().put(last.key(), (Object) last.getValue());
            }
            arrayEntries.add(newIdx, new ListEntry(this, key, value));
            return null;
        }
    }

    public final SortedMap getSortedOverflowMap()
    {
        checkMutable();
        // On first use, replaces the shared empty map with a TreeMap and keeps its descending view
        // in step with it.
        if (overflowEntries.isEmpty() && !(overflowEntries instanceof TreeMap)) {
            TreeMap<Comparable, Object> sortedMap = new TreeMap<>();
            overflowEntries           = sortedMap;
            overflowEntriesDescending = sortedMap.descendingMap();
        }
        return (SortedMap<Comparable, Object>) overflowEntries;
    }

    public final void clear()
    {
        checkMutable();
        if (!arrayEntries.isEmpty()) { arrayEntries.clear(); }
        if (!overflowEntries.isEmpty()) { overflowEntries.clear(); }
    }

    public final Object removeArrayEntry(int idx)
    {
        checkMutable();
        ListEntry removedEntry = (ListEntry) arrayEntries.remove(idx);

        // Fills the freed slot with the smallest overflow entry, the TreeMap's first. It is
        // appended at the end because it is larger than every key left in the array.
        if (!overflowEntries.isEmpty()) {
            Iterator iterator = getSortedOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next(); // Comparable, Object
            arrayEntries.add(new ListEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return removedEntry.getValue();

    }
    public final Object remove(Object o)
    {
        checkMutable();
        Comparable c = (Comparable) o;
        int        i = findIndex(c);

        // Array hits go through removeArrayEntry so the array is refilled from overflow.
        if (i >= 0) { return removeArrayEntry(i); }
        if (overflowEntries.isEmpty()) { return null; }
        return overflowEntries.remove(c);
    }

    public final Set entrySet()
    {
        // The view is created once and reused on later calls.
        if (entrySetCache == null) {
            entrySetCache = new EntrySetView(this, null);
        }
        return entrySetCache;
    }
}
