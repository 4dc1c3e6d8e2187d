/*
 * Immutable pair of a payload and an int index; the constructor passes the payload to
 * Preconditions.checkNotNull before storing it.
 */
package app.core;

public final class ValueHolder
{
  public final int index;
  public final Payload value;

  public ValueHolder(Payload paramPayload, int paramInt)
  {
    Preconditions.checkNotNull(paramPayload);
    this.value = paramPayload;
    this.index = paramInt;
  }

  public final int getIndex()
  {
    return this.index;
  }

  public final Payload getValue()
  {
    return this.value;
  }
}
