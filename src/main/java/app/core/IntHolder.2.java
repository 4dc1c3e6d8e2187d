package app.core;

/**
 * A mutable int wrapper; the no-argument constructor leaves value at 0.
 */
public class IntHolder {
   public int value;

   public IntHolder(int value) {
      this.value = value;
   }

   public IntHolder() {
   }
}
