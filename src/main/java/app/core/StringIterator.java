/*
 * Read-only iterator over the collection unwrapped from a ListView, casting each element to
 * String; remove always throws.
 */
package app.core;

import java.util.Iterator;

public final class StringIterator implements Iterator {
  public final ListView list;
  public final Iterator iterator;

  public StringIterator(ListView list) {
    this.list = list;
    this.iterator = ListView.unwrap(list).iterator();
  }

  public final boolean hasNext() {
    return this.iterator.hasNext();
  }

  public final Object next() {
    // A non-String element fails here with ClassCastException.
    return (String) this.iterator.next();
  }

  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
