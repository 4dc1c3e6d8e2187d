/*
 * Shared byte and text helpers: fixed charsets, empty byte constants, an empty reader built once
 * when the class loads, and hash and null-check utilities.
 */
package app.core;


import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class Bytes {
   public static final Charset US_ASCII = Charset.forName("US-ASCII");
   public static final Charset UTF_8 = Charset.forName("UTF-8");
   public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
   public static final byte[] EMPTY_BYTES = new byte[0];
   public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);
   public static final ZigZag emptyReader;

   static {
      // Built once when the class loads; a RuntimeException here is rethrown as
      // IllegalArgumentException, which makes class initialization fail.
      ByteArrayCodedInput reader = new ByteArrayCodedInput(EMPTY_BYTES, 0, 0, false, null);
      try {
         reader.popLimit(0);
      } catch (RuntimeException e) {
         throw new IllegalArgumentException(e);
      }
      emptyReader = reader;
   }

   public static int hashBoolean(boolean value) {
      // Same constants as Boolean.hashCode.
      return value?1231:1237;
   }

   /**
    * Folds each byte into hash with the 31 multiplier, wrapping on overflow; bytes are signed,
    * e.g. hash 1 with bytes {2, 3} gives 33 and then 1026, and a length of 0 returns hash
    * unchanged.
    */
   public static int hashBytes(int hash, byte[] bytes, int offset, int length) {
      for(int i = 0; i < length; ++i) {
         hash = hash * 31 + bytes[offset + i];
      }

      return hash;
   }

   /**
    * Returns value unchanged when it is non-null; otherwise throws a NullPointerException.
    */
   public static Object checkNotNull(Object value, String name) {
      if(value == null) {
         String message = "messageType";
         NullPointerException exception = new NullPointerException(message);
         throw exception;
      } else {
         return value;
      }
   }

   public static String toStringUtf8(byte[] bytes) {
      return new String(bytes, UTF_8);
   }
}
