/*
 * Memoizes an InstanceProvider. The first get calls the delegate once under a lock, caches the
 * result and drops the delegate, and later calls return the cached value without locking.
 */
package app.core;

public final class ScopedProvider implements InstanceProvider {
  public volatile InstanceProvider delegate;
  /**
   * A unique sentinel object, so a null result from the delegate is cached like any other value.
   */
  public volatile Object instance = UNINITIALIZED;

  public static final Object UNINITIALIZED = new Object();

  public ScopedProvider(InstanceProvider delegate) {
    this.delegate = delegate;
  }

  public static InstanceProvider wrap(InstanceProvider delegate) {
    NullChecks.requireNonNull(delegate);
    // A provider that is already scoped is returned as it is, so wrapping twice adds no second
    // cache.
    return (delegate instanceof ScopedProvider) ? delegate : new ScopedProvider(delegate);
  }

  @Override
  public Object get() {
    Object result = instance;
    // A DCL on a volatile field is safe under the new JMM
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          instance = checkReentrant(instance, result);
          // Nulling the delegate releases it once the value is cached; it is not called again.
          delegate = null;
        }
      }
    }
    return result;
  }

  public static Object checkReentrant(Object instance, Object result) {
    // instance can differ from UNINITIALIZED here only if delegate.get re-entered get on the same
    // thread and cached its own result. For example, an inner call caching A while the outer call
    // returns B throws, while the same object returned twice passes.
    if (instance != UNINITIALIZED && instance != result) {
      throw new IllegalStateException(
        "Scoped provider was invoked recursively returning "
          + "different results: "
          + instance
          + " & "
          + result
          + ". This is likely due to a circular dependency.");
    }
    return result;
  }
}
