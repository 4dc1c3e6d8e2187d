/*
 * Provides static helpers over any Iterable. Each one first rejects a missing argument through
 * Checks.checkParam, then takes a shortcut when the argument is a Collection or List and otherwise
 * walks its iterator. toSet and singleOrEmptyList pick their result shape from the size: empty,
 * single-element or copied. toMutableList and toCollection are the shared copying path that the
 * others build on.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class CollectionsKt2 extends AbstractCollections {

    /**
     * Collections answer directly through their own contains; other iterables fall back to a
     * linear scan, where any index of 0 or more counts as found.
     */
    public static boolean contains2(Iterable iterable, Object obj) {
        Checks.checkParam(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection) iterable).contains(obj) : indexOf2(iterable, obj) >= 0;
    }

    public static final int indexOf2(Iterable iterable, Object obj) {
        Checks.checkParam(iterable, "<this>");
        if (iterable instanceof List) {
            return ((List) iterable).indexOf(obj);
        }
        // The counter is a plain int, so it turns negative only after wrapping past
        // Integer.MAX_VALUE, and only then is clearCache called.
        int index = 0;
        for (Object next : iterable) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionSupport.clearCache();
            }
            // Returns the position of the first match, so an element that occurs more than once
            // reports its earliest index; -1 means no match.
            if (Checks.equal(obj, next)) {
                return index;
            }
            index = nextIndex;
        }
        return -1;
    }

    public static final Collection toCollection(Iterable iterable, Collection destination) {
        Checks.checkParam(iterable, "<this>");
        Checks.checkParam(destination, "destination");
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            destination.add(it.next());
        }
        return destination;
    }

    public static List zip(Iterable iterable, Iterable iterable2) {
        Checks.checkParam(iterable, "<this>");
        Checks.checkParam(iterable2, "other");
        Iterator it = iterable.iterator();
        Iterator it2 = iterable2.iterator();
        // The loop stops as soon as either iterator runs out, so the list length is that of the
        // shorter input; for example, inputs of 3 and 5 elements give 3 pairs.
        ArrayList list = new ArrayList<>(Math.min(CollectionSupport.sizeOrDefault(iterable, 10), CollectionSupport.sizeOrDefault(iterable2, 10)));
        while (it.hasNext() && it2.hasNext()) {
            list.add(PairUtils.pair(it.next(), it2.next()));
        }
        return list;
    }

    public static List singleOrEmptyList(Iterable iterable) {
        Checks.checkParam(iterable, "<this>");
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            // Size 0 gives the empty list, size 1 gives a singleton of the first element (read
            // with get(0) for a List, otherwise from the iterator), and any larger size gives a
            // mutable ArrayList copy.
            return size != 0 ? size != 1 ? copyToList(collection) : CollectionSupport.singletonList(iterable instanceof List ? ((List) iterable).get(0) : iterable.iterator().next()) : EmptyLists.emptyList();
        }
        // A plain iterable has no size to test, so it is copied first and the copy is passed to
        // readOnlyList.
        return CollectionSupport.readOnlyList(toMutableList(iterable));
    }

    public static final List toMutableList(Iterable iterable) {
        Checks.checkParam(iterable, "<this>");
        boolean isCollection = iterable instanceof Collection;
        if (isCollection) {
            return copyToList((Collection) iterable);
        }
        // Elements are added in iteration order, so the list keeps the source order, duplicates
        // included.
        return (List) toCollection(iterable, new ArrayList());
    }

    public static final List copyToList(Collection collection) {
        Checks.checkParam(collection, "<this>");
        return new ArrayList(collection);
    }

    public static Set toSet(Iterable iterable) {
        Checks.checkParam(iterable, "<this>");
        if (!(iterable instanceof Collection)) {
            // A LinkedHashSet keeps the first-seen order and drops duplicates before the result is
            // passed to optimize.
            return ReadOnlySets.optimize((Set) toCollection(iterable, new LinkedHashSet()));
        }
        Collection collection = (Collection) iterable;
        int size = collection.size();
        if (size == 0) {
            return EmptySets.emptySet();
        }
        if (size != 1) {
            // The capacity comes from HashCapacity.forSize, so the set is sized from the element
            // count before anything is added.
            return (Set) toCollection(iterable, new LinkedHashSet(HashCapacity.forSize(collection.size())));
        }
        return SingleSets.setOf(iterable instanceof List ? ((List) iterable).get(0) : iterable.iterator().next());
    }
}
