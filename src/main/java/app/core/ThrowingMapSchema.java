/*
 * Map field schema in which every operation except canSkipFields calls CastChecks.requireNull on
 * its input and then executes throw null. In Java, throw null raises a NullPointerException.
 * canSkipFields always returns false, so callers are told never to skip fields.
 */
package app.core;

import java.util.Map;

public final class ThrowingMapSchema extends MapFieldSchema{
    @Override
    public final int getEntrySize(Map.Entry entry) {
        CastChecks.requireNull(entry.getKey());
        throw null;
    }

    @Override
    public final MutableMapEntry toMutable(Object obj) {
        CastChecks.requireNull(obj);
        throw null;
    }

    @Override
    public final MutableMapEntry toImmutable(Object obj) {
        CastChecks.requireNull(obj);
        throw null;
    }

    @Override
    public final void checkMutable(Object message) {
        CastChecks.requireNull(message);
        throw null;
    }

    @Override
    public final boolean canSkipFields(SchemaReader reader) {
        return false;
    }

    @Override
    public final void writeEntry(SchemaWriter writer, Map.Entry entry) {
        CastChecks.requireNull(entry.getKey());
        throw null;
    }

}
