/*
 * Adapts a BufferedSink to java.io.OutputStream. Each write goes into the sink's buffer and is
 * followed by emitCompleteSegments, while flush and close pass through to the sink.
 */
package buffers;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedSinkOutputStream extends OutputStream {
	public final BufferedSink sink;

	public BufferedSinkOutputStream(BufferedSink bufferedSink) {
		this.sink = bufferedSink;
	}

	@Override
	public final void close() {
		this.sink.close();
	}

	@Override
	public final void flush() {
		BufferedSink bufferedSink = this.sink;
		// Flushing a closed sink does nothing, whereas both write methods throw IOException on a
		// closed sink.
		if (bufferedSink.closed) {
			return;
		}
		bufferedSink.flush();
	}

	public final String toString() {
		return this.sink + ".outputStream()";
	}

	@Override
	public final void write(int i) throws IOException {
		BufferedSink bufferedSink = this.sink;
		if (bufferedSink.closed) {
			throw new IOException("closed");
		}
		// Only the low 8 bits of i are kept, so 300 is written as 44.
		bufferedSink.buffer.writeByte((byte) i);
		bufferedSink.emitCompleteSegments();
	}

	@Override
	public final void write(byte[] bArr, int i, int i2) throws IOException {
		Intrinsics.checkNotNullParameter(bArr, "data");
		BufferedSink bufferedSink = this.sink;
		if (bufferedSink.closed) {
			throw new IOException("closed");
		}
		bufferedSink.buffer.write(bArr, i, i2);
		bufferedSink.emitCompleteSegments();
	}
}
