/*
 * Static facade that forwards each call unchanged to a helper. List creation goes to
 * CollectionsJvm and CollectionsBase, sizeOrDefault to Iterables, and addAll to
 * MutableCollections. contains, toList, toSet and plus go to the superclass CollectionsKt2. It
 * adds no logic, so results, null handling and errors are those of the targets.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class CollectionsKt extends CollectionsKt2 {
    public static List singletonList(Object element) {
        return CollectionsJvm.singletonList(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsBase.listOf(elements);
    }

    public static List readOnlyList(List builder) {
        return CollectionsBase.readOnlyList(builder);
    }

    public static void clearCache() {
        CollectionsBase.clearCache();
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return Iterables.sizeOrDefault(iterable, defaultSize);
    }

    public static boolean addAll(Collection collection, Iterable elements) {
        return MutableCollections.addAll(collection, elements);
    }

    public static boolean contains(Iterable iterable, Object element) {
        return CollectionsKt2.contains(iterable, element);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt2.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt2.toSet(iterable);
    }

    public static List plus(Iterable iterable, Iterable elements) {
        return CollectionsKt2.plus(iterable, elements);
    }
}
