/*
 * Static wrappers over java.lang.reflect.Array for creating, reading, writing and measuring arrays
 * of any component type; primitive elements pass through as boxed values.
 */
package app.core;

import java.lang.reflect.Array;

public final class ReflectArrays {
    public static Object newArray(Class componentType, int length) {
        return Array.newInstance(componentType, length);
    }

    public static Object getItem(Object array, int index) {
        return Array.get(array, index);
    }

    public static void setItem(Object array, int index, Object value) {
        Array.set(array, index, value);
    }

    public static int getLength(Object array) {
        return Array.getLength(array);
    }
}
