package app.core;

/** Holds the full-runtime map schema, when that runtime is present, and the lite one. */
public abstract class SchemaRegistry {

    public static final MapSchema fullSchema;
    public static final MapSchema liteSchema;

    static {
        MapSchema tmp = null;
        // Loaded by reflection so the full runtime is optional. Any failure leaves fullSchema
        // null.
        try {
            Class<?> clazz =
                    Class.forName("com.google.protobuf.MapFieldSchemaFull");
            tmp = (MapSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Intentionally left blank
        }
        fullSchema = tmp;
        liteSchema = new MapSchema();
    }

    /**
     * Returns the full runtime schema, or null if it could not be loaded.
     */
    public static MapSchema getFullSchema() {
        return fullSchema;
    }

    /** Returns the lite runtime schema. */
    public static MapSchema getLiteSchema() {
        return liteSchema;
    }
}
