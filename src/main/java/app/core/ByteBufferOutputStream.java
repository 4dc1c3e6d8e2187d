package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ByteBufferOutputStream extends OutputStream {
  private ByteBuffer buffer;

  /**
   * Leaves the buffer null; setBuffer must be called before any write.
   */
  public ByteBufferOutputStream() {
  }

  /**
   * Creates a new stream that pushes data into a newly allocated ByteBuffer
   * of the given size
   * 
   * @param size
   */
  public ByteBufferOutputStream(int size) {
    this(ByteBuffer.allocate(size));
  }

  /**
   * Constructs a new buffer that pushes data into the given ByteBuffer
   * 
   * @param buffer
   *          The underlaying ByteBuffer
   */
  public ByteBufferOutputStream(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public void write(int i) throws IOException {
    if (!buffer.hasRemaining()) {
      flush();
    }

    buffer.put((byte) i);
  }

  @Override
  public void write(byte[] bytes, int off, int len) throws IOException {
    // flush() is called when the bytes do not fit, so a subclass can drain the buffer. If no room
    // is made, put throws BufferOverflowException.
    if (buffer.remaining() < len) {
      flush();
    }

    buffer.put(bytes, off, len);
  }

  public ByteBuffer getBuffer() {
    return buffer;
  }

  public void setBuffer(ByteBuffer buffer) {
    this.buffer = buffer;
  }
}
