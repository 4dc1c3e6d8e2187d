/*
 * Custom jsonbeans read and write hooks for values of type T.
 */
package app.core;

import com.esotericsoftware.jsonbeans.Json;
import com.esotericsoftware.jsonbeans.JsonValue;

public interface JsonSerializer<T> {
   T read(Json json, JsonValue jsonData, Class type);

   void write(Json json, T object, Class type);
}
