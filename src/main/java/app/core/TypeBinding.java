/*
 * Immutable pairing of a class with an Invoker, both checked non-null at construction and exposed
 * through public final fields and matching getters.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TypeBinding {
    public final Class type;
    public final Invoker initializer;

    public TypeBinding(Class clazz, Invoker initializer) {
        Intrinsics.checkNotNull(clazz, "clazz");
        Intrinsics.checkNotNull(initializer, "initializer");
        this.type = clazz;
        this.initializer = initializer;
    }

    public final Class getType() {
        return this.type;
    }

    public final Invoker getInitializer() {
        return this.initializer;
    }
}
