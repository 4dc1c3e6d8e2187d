package app.core;

import java.util.Objects;

/**
 * Util class that provides slimmed down versions of methods from {@link Objects}.
 * <p/>
 * Methods accept an Object instead of the generic type.
 */
public abstract class ObjectUtils
{
    /**
     * Delegates to Objects.hash, so the result depends on argument order.
     */
    public static int hash(Object... objects)
    {
        return ObjectsCompat.hash(objects);
    }

    public static boolean areEqual(Object a, Object b)
    {
        return ObjectsCompat.areEqual(a, b);
    }

    /**
     * Checks if the passed object is not null. If it is null, throws NullPointerException
     *
     * @param obj Object to check for null.
     */
    public static Object checkNotNull(Object obj, String reason)
    {
        // Returns obj so the check can be used inline. The reason becomes the exception message.
        if(obj == null)
        {
            throw new NullPointerException(reason);
        }
        return obj;
    }

    /**
     * Checks if an object is not null and calls toString() on it.
     * <p/>
     * If the object is null, the passed default value will be returned instead.
     *
     * @param obj          Object to call toString() on.
     * @param defaultValue Default value to return if obj is null.
     */
    public static String toStringOrDefault(Object obj, String defaultValue)
    {
        // defaultValue is returned only for null, never for an empty toString result.
        return obj != null ? obj.toString() : defaultValue;
    }

    /**
     * Util class that provides slimmed down versions of methods from {@link Objects}.
     */
    public abstract static class ObjectsCompat
    {
        public static boolean areEqual(Object a, Object b)
        {
            return Objects.equals(a, b);
        }

        public static int hash(Object... objects)
        {
            return java.util.Objects.hash(objects);
        }
    }

    /**
     * Checks if an object is null.
     *
     * @throws NullPointerException if the object is null
     */
    public static Object requireNonNull(Object obj)
    {
        if(obj == null)
        {
            throw new NullPointerException();
        }
        return obj;
    }
}
