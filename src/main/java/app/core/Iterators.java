package app.core;

import java.util.Iterator;

public abstract class Iterators {

  /**
   * Both getters hand out these same shared instances on every call.
   */
  public static final Iterator emptyIterator = new EmptyIterator();

  public static final Iterable emptyIterable = new EmptyIterable();

  public static Iterable getEmptyIterable() {
    return  emptyIterable;
  }

  public static Iterator getEmptyIterator() {
    return  emptyIterator;
  }
}
