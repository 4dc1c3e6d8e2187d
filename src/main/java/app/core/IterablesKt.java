/*
 * Copies the elements of an IterableSource into collections: toList feeds a new ArrayList through
 * copyTo, and toReadOnlyList hands that list to ReadOnlyLists.optimize and returns its result.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class IterablesKt extends BaseEncoder {
    /**
     * Appends in iteration order after anything already in the destination, keeps duplicates, and
     * returns that same destination object.
     */
    public static final Collection copyTo(IterableSource iterableSource, Collection collection) {
        Intrinsics.checkNotNullParameter(iterableSource, "<this>");
        Intrinsics.checkNotNullParameter(collection, "destination");
        Iterator it = iterableSource.iterator();
        while (it.hasNext()) {
            collection.add(it.next());
        }
        return collection;
    }

    public static List toReadOnlyList(IterableSource iterableSource) {
        Intrinsics.checkNotNullParameter(iterableSource, "<this>");
        return ReadOnlyLists.optimize(toList(iterableSource));
    }

    public static final List toList(IterableSource iterableSource) {
        Intrinsics.checkNotNullParameter(iterableSource, "<this>");
        return (List) copyTo(iterableSource, new ArrayList());
    }
}
