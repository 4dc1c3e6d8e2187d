/*
 * Runtime-retained annotation on types whose only value is a Kryo Serializer subclass, so the
 * value can be read through reflection.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RegisteredModule {
    Class<? extends com.esotericsoftware.kryo.Serializer> value();
}
