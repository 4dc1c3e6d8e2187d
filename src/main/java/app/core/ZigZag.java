/*
 * Decodes ZigZag-encoded ints and longs, mapping 0, 1, 2, 3 back to 0, -1, 1, -2. The constructor
 * ignores its argument.
 */
package app.core;

public abstract class ZigZag {
  public ZigZag(Object arena) {}

  public static int decodeZigZag(int n) {
    return (n >>> 1) ^ -(n & 1);
  }

  public static long decodeZigZagLong(long n) {
    return (n >>> 1) ^ -(n & 1L);
  }

  public static final int ZERO = 0;
}
