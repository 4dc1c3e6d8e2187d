/*
 * Keyed cache of values plus a set of closeables, all closed together by disposeAll, after which
 * each value handed back by putIfAbsent is closed as soon as it is returned.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class ResourceCache {
   public final Map cache = (Map)(new HashMap());
   public final Set closeables = (Set)(new LinkedHashSet());
   public volatile boolean disposed;

   /**
    * Closes only Closeable values; an IOException is rethrown wrapped in RuntimeException, which
    * ends the disposeAll loop.
    */
   public static void closeQuietly(Object value) {
      if (value instanceof Closeable) {
         try {
            ((Closeable)value).close();
         } catch (IOException e) {
            throw new RuntimeException((Throwable)e);
         }
      }

   }

   public final void disposeAll() {
      // The flag is set before closing, so a putIfAbsent call that reads it after this point
      // closes its result.
      this.disposed = true;
      Map map = this.cache;
      if (map != null) {
         synchronized(map) {
            Iterator iterator = this.cache.values().iterator();

            while(iterator.hasNext()) {
               closeQuietly(iterator.next());
            }
         }
      }

      Set set = this.closeables;
      if (set != null) {
         synchronized(set) {
            Iterator iterator = this.closeables.iterator();

            while(iterator.hasNext()) {
               closeQuietly((Closeable)iterator.next());
            }
         }
      }

      // Subclass hook, run last, after all cached values and closeables are closed.
      this.onDispose();
   }

   public Object get(String key) {
      Map map = this.cache;
      if (map != null) {
         synchronized(map) {
            return this.cache.get(key);
         }
      } else {
         return null;
      }
   }

   public void onDispose() {
   }

   /**
    * Keeps the first value stored for a key and returns it; a later call with another value
    * returns the first and leaves the new one unstored.
    */
   public Object putIfAbsent(String key, Object value) {
      Map map = this.cache;
      Object existing;
      synchronized(map) {
         existing = cache.get(key);
         if (existing == null) {
            cache.put(key, value);
         }
      }

      Object result = existing != null ? existing : value;
      // values added after disposal are closed right away
      if (disposed) {
         closeQuietly(result);
      }

      return result;
   }
}
