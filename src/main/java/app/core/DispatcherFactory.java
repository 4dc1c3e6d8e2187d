/*
 * Factory contract that builds a MainDispatcher from a list of executors and reports its load
 * priority and an error hint.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface DispatcherFactory {

  MainDispatcher createDispatcher(List singleThreadExecutors) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

  int getLoadPriority();

  String hintOnError();
}
