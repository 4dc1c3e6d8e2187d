package app.core;

import kotlin.coroutines.CoroutineContext;

public abstract class ContextElement extends ElementBase {
   /**
    * One shared Key; the marker constructor simply delegates to the no-argument one.
    */
   public static final Key key = new Key((DefaultConstructorMarker)null);

   protected ContextElement() {
      super(null);
   }

   public static final class Key implements CoroutineContext.b {
      public Key() {
      }

      public Key(DefaultConstructorMarker marker) {
         this();
      }
   }
}
