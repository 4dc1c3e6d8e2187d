/*
 * Chooses a field accessor from a field's declared class. Each primitive type gets its own
 * accessor, and String gets a string accessor when string references are not tracked. Every other
 * class gets an object accessor that receives the adapter context.
 */
package app.core;

import java.lang.reflect.Field;

class ReflectiveAdapterFactory
  implements AdapterContext.TypeAdapterFactory
{
  @Override
  public AdapterContext.TypeAdapter createAdapter(Class paramClass, Field paramField, AdapterContext paramAdapterContext)
  {
    if (paramClass.isPrimitive())
    {
      if (paramClass == Boolean.TYPE)
        return new FieldAccessors.BooleanFieldAccessor();
      if (paramClass == Byte.TYPE)
        return new FieldAccessors.ByteFieldAccessor();
      if (paramClass == Character.TYPE)
        return new FieldAccessors.CharFieldAccessor();
      if (paramClass == Short.TYPE)
        return new FieldAccessors.ShortFieldAccessor();
      if (paramClass == Integer.TYPE)
        return new FieldAccessors.IntFieldAccessor();
      if (paramClass == Long.TYPE)
        return new FieldAccessors.LongFieldAccessor();
      if (paramClass == Float.TYPE)
        return new FieldAccessors.FloatFieldAccessor();
      if (paramClass == Double.TYPE)
        return new FieldAccessors.DoubleFieldAccessor();
      // The only primitive class left at this point is void, and it falls back to the object
      // accessor.
      return new FieldAccessors.ObjectFieldAccessor(paramAdapterContext);
    }
    // String uses the object accessor instead whenever the owner uses references and its resolver
    // tracks String.
    if ((paramClass == String.class) && ((!paramAdapterContext.owner.usesReferences()) || (!paramAdapterContext.owner.getReferenceResolver().useReferences(String.class))))
      return new FieldAccessors.StringFieldAccessor();
    return new FieldAccessors.ObjectFieldAccessor(paramAdapterContext);
  }

  public ReflectiveAdapterFactory()
  {
  }
}
