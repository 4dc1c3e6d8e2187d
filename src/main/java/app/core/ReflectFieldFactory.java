/*
 * Chooses the adapter for a reflected field from its declared class. Each of the eight primitive
 * value types gets its own typed adapter built on the Field. String gets a StringAdapter unless
 * the context's options hold a registry that contains String. Every other class is handled by an
 * ObjectAdapter built from the context, not from the field.
 */
package app.core;

import java.lang.reflect.Field;

class ReflectFieldFactory implements AdapterContext.TypeAdapterFactory
{
    @Override
    public AdapterContext.TypeAdapter create(Class type, Field f, AdapterContext context)
    {
        AdapterContext.TypeAdapter adapter;
        if ((type.isPrimitive()))
        {
            if (type == boolean.class)
            {
                adapter = new FieldAdapters.BooleanAdapter(f);
                
            } else if (type == byte.class)
            {
                adapter = new FieldAdapters.ByteAdapter(f);
                
            } else if (type == char.class)
            {
                adapter = new FieldAdapters.CharAdapter(f);
                
            } else if (type == short.class)
            {
                adapter = new FieldAdapters.ShortAdapter(f);
                
            } else if (type == int.class)
            {
                adapter = new FieldAdapters.IntAdapter(f);
                
            } else if (type == long.class)
            {
                adapter = new FieldAdapters.LongAdapter(f);
                
            } else if (type == float.class)
            {
                adapter = new FieldAdapters.FloatAdapter(f);
                
            } else if (type == double.class)
            {
                adapter = new FieldAdapters.DoubleAdapter(f);
            } else
            {
                // void.class is the only primitive class left unmatched above, and it falls back
                // to the object adapter.
                adapter = new FieldAdapters.ObjectAdapter(context);
                
            }
        } else
        {
            if (type == String.class)
            {
                // A registry that lists String sends strings through the generic object path
                // instead of the direct field adapter.
                if (context.options.hasRegistry() && context.options.getRegistry()
                                 .contains(String.class))
                {
                    adapter = new FieldAdapters.ObjectAdapter(context);
                } else
                {
                    adapter = new FieldAdapters.StringAdapter(f);
                }
            } else
            {
                adapter = new FieldAdapters.ObjectAdapter(context);
            }
        }
        return adapter;
    }

    public ReflectFieldFactory() {}
}
