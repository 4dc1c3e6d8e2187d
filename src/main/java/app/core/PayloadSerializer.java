/*
 * Serializes a BytePayload as two length-prefixed byte arrays in fixed order, firstBytes then
 * secondBytes. A length of -1 marks a null array, so read leaves that field as newInstance set it.
 */
package app.core;

public class PayloadSerializer extends Plugin<BytePayload> {
   @Override
   public BytePayload read(TypeRegistry registry, BufferedInputBase input, Class<BytePayload> type) {
      BytePayload payload = registry.newInstance(type);
      int length = input.readInt(false);
      if (length != -1) {
         payload.firstBytes = input.readBytes(length);
      }

      length = input.readInt(false);
      if (length != -1) {
         payload.secondBytes = input.readBytes(length);
      }

      return payload;
   }

   @Override
   public void write(TypeRegistry registry, ByteOutputBase output, BytePayload payload) {
      // Write order must match read order, or the second length is taken from the wrong bytes.
      if (payload.firstBytes == null) {
         output.writeInt(-1, false);
      } else {
         output.writeInt(payload.firstBytes.length, false);
         output.writeBytes(payload.firstBytes);
      }

      if (payload.secondBytes == null) {
         output.writeInt(-1, false);
      } else {
         output.writeInt(payload.secondBytes.length, false);
         output.writeBytes(payload.secondBytes);
      }

   }
}
