/*
 * Exposes two shared InstanceSchema values: FULL_SCHEMA, built reflectively from
 * com.google.protobuf.NewInstanceSchemaFull, and a plain LITE_SCHEMA.
 */
package app.core;

public abstract class SchemaHolder {
    public static final InstanceSchema FULL_SCHEMA = loadSchemaForFullRuntime();
    public static final InstanceSchema LITE_SCHEMA = new InstanceSchema();

    public static InstanceSchema getFullSchema() {
        return FULL_SCHEMA;
    }

    public static InstanceSchema getLiteSchema() {
        return LITE_SCHEMA;
    }

    /**
     * Any exception during lookup or construction, including a missing class, yields null, so
     * getFullSchema can return null.
     */
    private static InstanceSchema loadSchemaForFullRuntime() {
        try {
            return (InstanceSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
