package app.core;

import java.io.OutputStream;

public final class StreamOutput extends com.esotericsoftware.kryo.io.Output {

    public StreamOutput() {
		super();
	}

	/** Always writes the fixed-width form; optimizePositive is ignored. */
	@Override
	public int writeInt(int value,boolean optimizePositive)
	{
		// The return value is the byte count written, which here is always 4.
		writeInt(value);
		return 4;
	}

    /** Always writes the fixed-width form; optimizePositive is ignored. */
    @Override
	public int writeLong(long value,boolean optimizePositive)
	{
		// The return value is the byte count written, which here is always 8.
		writeLong(value);
		return 8;
	}

    public StreamOutput(int bufferSize) {
        // The initial size is also passed as the maximum size.
        this(bufferSize, bufferSize);
    }

    public StreamOutput(int bufferSize, int maxBufferSize) {
        super(bufferSize, maxBufferSize);
    }

    /** Creates a new Output for the specified stream. */
    public StreamOutput(OutputStream os) {
        super(os);
    }

    /** Creates a new Output for the specified stream.
     * @param bufferSize The initial size of the buffer. */
    public StreamOutput(OutputStream os, int bufferSize) {
        super(os, bufferSize);
    }

    /** Creates a new Output for writing to a byte array. */
    public StreamOutput(byte[] buffer) {
        // The array length is used as the maximum buffer size.
        this(buffer, buffer.length);
    }

    /** Creates a new Output for writing to a byte array. */
    public StreamOutput(byte[] buffer, int maxBufferSize) {
        super(buffer, maxBufferSize);
    }



}
