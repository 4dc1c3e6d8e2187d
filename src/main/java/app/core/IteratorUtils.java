/*
 * Static helpers that delegate to IterableSources and IterablesKt to wrap an Iterator or collect a
 * source into a read-only List.
 */
package app.core;

import java.util.Iterator;
import java.util.List;

public abstract class IteratorUtils extends IterablesKt {
  public static IterableSource fromIterator(Iterator iterator) {
    return IterableSources.fromIterator(iterator);
  }

  public static List toReadOnlyList(IterableSource flowable) {
    return IterablesKt.toReadOnlyList(flowable);
  }
}
