/*
 * Presents a LazyTextList as a java.util List whose size, raw entries and underlying elements all
 * come from the wrapped list. It overrides no mutating methods, so AbstractList's add, set and
 * remove throw UnsupportedOperationException. Iteration goes through StringIterator and
 * StringListIterator, which receive this wrapper.
 */
package app.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Read-only {@code List} view over a {@link LazyTextList}.
 */
public final class NameCollection extends AbstractList implements RandomAccess, LazyTextList {

  public final LazyTextList inner;

  public NameCollection(LazyTextList list) {
    this.inner = list;
  }

  public static LazyTextList unwrap(NameCollection collection) {
    return collection.inner;
  }

  @Override
  public LazyTextList getUnmodifiableView() {
    return this;
  }

  @Override
  public Object get(int index) {
    // inner is cast to LazyTextArrayList here, so wrapping any other LazyTextList implementation
    // throws ClassCastException on the first get.
    return ((LazyTextArrayList) inner).get(index);
  }

  @Override
  public int size() {
    return inner.size();
    }


  @Override
  public Object getRaw(int index) {
    return inner.getRaw(index);
  }

  @Override
  public List getUnderlyingElements() {
    return inner.getUnderlyingElements();
  }

  @Override
  public ListIterator listIterator(final int index) {
    return new StringListIterator(this, index);
    }

  @Override
  public Iterator iterator() {
    return new StringIterator(this);
  }
}
