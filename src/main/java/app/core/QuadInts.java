/*
 * Mutable holder of four public ints; the no-argument constructor leaves all four at zero.
 */
package app.core;

public class QuadInts {
   public int first;
   public int second;
   public int third;
   public int fourth;

   public QuadInts(int first, int second, int third, int fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   public QuadInts() {
   }
}
