/*
 * Index-addressed slots kept in an AtomicReferenceArray that grows when a write goes past its end.
 * Reads past the end return null instead of throwing, and a negative index reaches the
 * AtomicReferenceArray, which throws.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {

  private volatile AtomicReferenceArray<Object> array;

  public GrowableArray(int capacity) {
    array = new AtomicReferenceArray<>(capacity);
  }

  public final int size() {
    return array.length();
  }

  public final Object get(int index) {
    final AtomicReferenceArray<Object> currentArray = this.array;
    if (index < currentArray.length()) {
      return currentArray.get(index);
    }
    return null;
  }

  public final void set(int index, Object value) {
    final AtomicReferenceArray<Object> currentArray = this.array;
    // Growth takes the larger of index+1 and double the length: at length 4, set(5) gives 8 slots
    // and set(10) gives 11. A capacity of 0 grows straight to index+1.
    final int currentLength = currentArray.length();
    if (index < currentLength) {
      currentArray.set(index, value);
    } else {
      // Grow into a larger array, copying the existing entries
      final AtomicReferenceArray<Object> newArray =
        new AtomicReferenceArray<>((Math.max(index + 1, currentLength * 2)));

      for (int i = 0; i < currentLength; i++) {
        newArray.set(i, currentArray.get(i));
      }

      newArray.set(index, value);
      // The new array is published only after it is filled, so readers see either the old array or
      // the complete new one.
      this.array = newArray;
    }
  }
}
