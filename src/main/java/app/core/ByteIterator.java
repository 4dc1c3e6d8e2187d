/*
 * Walks indices 0 up to a size read once at construction; zza returns the byte at the current
 * position and advances, and throws NoSuchElementException past the end.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzbq;

import java.util.NoSuchElementException;

/**
 * Iterates over the bytes of a {@link zzbq}.
 */
public final class ByteIterator extends ByteIteratorBase {
  public final zzbq bytes;
  public int position;
  public final int size;

  public ByteIterator(zzbq source) {
    this.bytes = source;
    this.position = 0;
    // hasNext compares against this snapshot, not the live length of the source.
    this.size = source.zzd();
  }

  @Override
  public final boolean hasNext() {
    return this.position < this.size;
  }

  @Override
  public final byte zza() {
    int i = this.position;
    if (i >= this.size) {
      throw new NoSuchElementException();
    }
    this.position = i + 1;
    return this.bytes.zzb(i);
  }
}
