package app.core;

/**
 * Factory for schemas.
 * 
 */
public abstract class ProtoSchemas {

  public static final MapFieldSchema liteSchema = new ThrowingMapSchema();

  /** Full schema, or null if the full runtime is not available. */
  public static final MapFieldSchema fullSchema = loadSchemaForFullRuntime();

  private static MapFieldSchema loadSchemaForFullRuntime() {
    // Loaded reflectively at class initialisation. Any failure to find or construct the class
    // leaves fullSchema null instead of failing class loading.
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (MapFieldSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // Full runtime not available
      return null;
    }
  }

  public static MapFieldSchema getFullSchema() {
    if (fullSchema != null) {
      return fullSchema;
    }

    // Callers that need the full runtime fail here when the reflective load did not succeed.
    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
  }

  public static MapFieldSchema getLiteSchema() {
    return liteSchema;
  }
}
