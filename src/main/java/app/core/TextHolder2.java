/*
 * Mutable holder for one string, set at construction or later.
 */
package app.core;

public class TextHolder2 {
   public String text;

   public TextHolder2(String text) {
      this.text = text;
   }

   public TextHolder2() {
   }
}
