/*
 * Base for coroutine context elements that all share the one static key, so a coroutine context
 * keeps at most one of them, looked up by that key.
 */
package app.core;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ContextElement extends AbstractCoroutineContextElement {
   public static final Key key = new Key((DefaultConstructorMarker)null);

   protected ContextElement() {
      super(ContextElement.key);
   }

   public static final class Key implements CoroutineContext.Key {
      public Key() {
      }

      public Key(DefaultConstructorMarker marker) {
         this();
      }
   }
}
