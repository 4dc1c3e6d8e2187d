/*
 * Shares one immutable empty Iterator and one empty Iterable from java.util.Collections; the
 * getters return those same objects on every call.
 */
package app.core;

import java.util.Iterator;

public abstract class Iterators {

  public static final Iterator emptyIterator = java.util.Collections.emptyIterator();

  public static final Iterable emptyIterable = java.util.Collections.emptyList();

  public static Iterable getEmptyIterable() {
    return  emptyIterable;
  }

  public static Iterator getEmptyIterator() {
    return  emptyIterator;
  }
}
