/*
 * Static helpers for a serializer: readable names for classes and arrays, conversion between
 * primitive classes and their wrappers, debug logging under the "kryo" category through minlog,
 * and byte-order reversal of ints and longs. A static initializer records whether
 * android.os.Process can be loaded.
 */
package app.core;

import com.esotericsoftware.minlog.Log;

import java.lang.reflect.Method;

public class KryoUtil {
    /**
     * Set to true by the static block when android.os.Process is found; any exception is ignored,
     * so it stays false elsewhere.
     */
    public static boolean hasAndroidProcess = false;

    static {
        try {
            Class.forName("android.os.Process");
            hasAndroidProcess = true;
        } catch (Exception ignore) {
            ;
        }
    }

    /**
     * Arrays give their base type's name followed by one "[]" per dimension, e.g. String[][] gives
     * "String[][]". Primitives, Object, the wrappers and String use simple names; every other
     * class uses its fully qualified name, e.g. java.util.List.
     */
    public static String getTypeName(Class<?> type) {
        if (type.isArray()) {
            Class<?> componentType = getComponentBase(type);
            StringBuilder buf = new StringBuilder(16);
            int dimensions = getArrayDimensions(type);
            for (int i = 0; i < dimensions; i++)
                buf.append("[]");
            return getTypeName(componentType) + buf;
        } else if ((type.isPrimitive() || type == Object.class || type == Boolean.class || type == Byte.class
                || type == Character.class || type == Short.class || type == Integer.class
                || type == Long.class || type == Float.class || type == Double.class
                || type == String.class)) {
            return type.getSimpleName();
        } else {
            return type.getName();
        }
    }

    /**
     * Counts how deeply the array type is nested, e.g. int[][] gives 2 and a class that is not an
     * array gives 0.
     */
    public static int getArrayDimensions(Class<?> arrayType) {
        Class<?> nextType = arrayType.getComponentType();
        int dimensions = 0;
        while (nextType != null) {
            dimensions++;
            nextType = nextType.getComponentType();
        }
        return dimensions;
    }

    /**
     * Strips every array level, e.g. String[][] gives String; a class that is not an array is
     * returned as it is.
     */
    public static Class<?> getComponentBase(Class<?> arrayType) {
        Class<?> nextType = arrayType;
        while (nextType.getComponentType() != null)
            nextType = nextType.getComponentType();
        return nextType;
    }

    /**
     * Unboxes the eight wrappers and maps Void to void; any other class comes back unchanged.
     */
    public static Class<?> toPrimitive(Class c) {
        if (c == Integer.class) return int.class;
        if (c == Float.class) return float.class;
        if (c == Boolean.class) return boolean.class;
        if (c == Long.class) return long.class;
        if (c == Byte.class) return byte.class;
        if (c == Character.class) return char.class;
        if (c == Short.class) return short.class;
        if (c == Double.class) return double.class;
        if (c == Void.class) return void.class;
        return c;
    }

    /**
     * Unlike toPrimitive, a class with no mapping does not come back unchanged: void and every
     * reference type give Void.class, e.g. toWrapper(String.class) returns Void.class.
     */
    public static Class<?> toWrapper(Class c) {
        if (c == int.class) return Integer.class;
        if (c == float.class) return Float.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        if (c == short.class) return Short.class;
        if (c == double.class) return Double.class;
        return Void.class;
    }

    /**
     * Counts only the eight primitive wrappers; Void is not treated as one.
     */
    public static boolean isWrapper(Class c) {
        return c == Integer.class
                || c == Float.class
                || c == Boolean.class
                || c == Long.class
                || c == Byte.class
                || c == Character.class
                || c == Short.class
                || c == Double.class;
    }

    // -------------------------------------------------------- Debug logging methods
    public static void logObject(String msg, Object obj) {

        // A null object is logged only at trace level.
        if (obj == null) {
            if (Log.TRACE)
                Log.trace("kryo", msg + ": null");
            return;
        }

        // Primitives and common types are only logged at trace level
        Class type = obj.getClass();

        if (type.isPrimitive()
                || type == Boolean.class || type == Byte.class || type == Character.class || type == Short.class
                || type == Integer.class || type == Long.class || type == Float.class || type == Double.class
                || type == String.class) {
            if (Log.TRACE)
                Log.trace("kryo", msg + ": " + toDebugString(obj));
            return;
        }

        // Other objects are logged at debug level
        Log.debug("kryo", msg + ": " + toDebugString(obj));
    }

    /**
     * Returns a short description of an object for debug logging.
     * @param obj The object to describe
     * @return The type name for arrays and objects without their own toString(), otherwise toString()
     */
    public static String toDebugString(Object obj) {
        if (obj == null) return "null";

        Class type = obj.getClass();

        if (type.isArray()) {
            return getTypeName(type);
        }

        // Fall back to the class name when toString() is not overridden
        try {
            // getMethod finds the public toString, including an inherited one; when it is declared
            // by Object, the class has not overridden it.
            Method method = type.getMethod("toString");
            if (method.getDeclaringClass() == Object.class) {
                // With trace on, the full type name comes from getTypeName, otherwise the simple
                // name, e.g. "Foo" for a class Foo.
                return Log.TRACE ? getTypeName(type) : type.getSimpleName();
            }
        } catch (Exception exc) {
            // Any reflection failure falls through to String.valueOf.
            ;
        }

        return String.valueOf(obj);
    }

    /**
     * Swaps the byte order of an int, e.g. 0x11223344 becomes 0x44332211.
     */
    public static int reverseInt(int i) {
        // Each byte is masked with 0xff, so the sign bits copied in by >> cannot leak into b4.
        int b1 = i & 0xff, b2 = (i >> 8) & 0xff, b3 = (i >> 16) & 0xff, b4 = (i >> 24) & 0xff;
        return b1 << 24 | b2 << 16 | b3 << 8 | b4 << 0;
    }

    /**
     * Swaps the byte order of a long, e.g. 0x0102030405060708 becomes 0x0807060504030201; because
     * >> binds tighter than &, each term is shifted first and then masked down to one byte.
     */
    public static long reverseLong(long val) {
        return (val & 0xffL) << 56 |
                (val >> 8 & 0xffL) << 48 |
                (val >> 16 & 0xffL) << 40 |
                (val >> 24 & 0xffL) << 32 |
                (val >> 32 & 0xffL) << 24 |
                (val >> 40 & 0xffL) << 16 |
                (val >> 48 & 0xffL) << 8 |
                (val >> 56 & 0xffL);
    }
}
