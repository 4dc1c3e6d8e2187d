/*
 * Abstract base that pairs an insertion-ordered entry map with a key lookup defined by subclasses.
 * NullRegistry is a shared singleton whose lookup rejects a null key and otherwise returns null.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class KeyedRegistry {
   public final Map entries = new LinkedHashMap();

   public final Map getEntries() {
      return entries;
   }

   public abstract Object getValue(Key key);

   public interface Key {}

   public static final class NullRegistry extends KeyedRegistry {
      public static final NullRegistry INSTANCE;

      @Override
      public Object getValue(Key key) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
         return null;
      }

      static {
         INSTANCE = new NullRegistry();
      }
   }
}
