/*
 * Holds a single constant, DEFAULT_FLAGS, which is set to zero when the class loads.
 */
package app.core;

import libcore.io.Memory;

public abstract class MemoryUtils
{
  public static final int DEFAULT_FLAGS;

  static
  {
    DEFAULT_FLAGS = 0;
    Class<Memory> memoryClass = Memory.class;
  }
}
