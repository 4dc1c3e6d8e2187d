/*
 * A coroutine context element whose shared Key INSTANCE is what identifies it in a
 * CoroutineContext. handleException receives the context and the throwable, and may throw
 * reflection exceptions.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
   ExceptionHandler.Key KEY = ExceptionHandler.Key.INSTANCE;

   void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

   public static final class Key implements CoroutineContext.Key {
      public static final ExceptionHandler.Key INSTANCE = new ExceptionHandler.Key();
   }
}
