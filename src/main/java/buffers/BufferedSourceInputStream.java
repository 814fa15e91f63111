/*
 * Adapts a BufferedSource to java.io.InputStream. Reads are served from the source's buffer, which
 * is refilled from the underlying source only when it is empty.
 */
package buffers;

import runtime.Util;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.io.InputStream;

public final class BufferedSourceInputStream extends InputStream {
	public final BufferedSource source;

	public BufferedSourceInputStream(BufferedSource bufferedSource) {
		this.source = bufferedSource;
	}

	@Override
	public final int available() throws IOException {
		BufferedSource bufferedSource = this.source;
		if (bufferedSource.closed) {
			throw new IOException("closed");
		}
		// Counts only bytes already buffered, capped at Integer.MAX_VALUE because size is a long.
		// It never reads from the underlying source.
		return (int) Math.min(bufferedSource.buffer.size, Integer.MAX_VALUE);
	}

	@Override
	public final void close() {
		this.source.close();
	}

	@Override
	public final int read() throws IOException {
		BufferedSource bufferedSource = this.source;
		Buffer buffer = bufferedSource.buffer;
		if (bufferedSource.closed) {
			throw new IOException("closed");
		}
		// An empty buffer asks the underlying source for up to 8192 bytes, and a result of -1
		// means end of stream.
		if (buffer.size == 0 && bufferedSource.source.read(8192L, buffer) == -1) {
			return -1;
		}
		// Masking with 255 maps the byte to 0..255, so a byte holding -1 returns 255 and can't be
		// mistaken for end of stream.
		return buffer.readByte() & 255;
	}

	public final String toString() {
		return this.source + ".inputStream()";
	}

	@Override
	public final int read(byte[] bArr, int i, int i2) throws IOException {
		Intrinsics.checkNotNullParameter(bArr, "data");
		BufferedSource bufferedSource = this.source;
		Buffer buffer = bufferedSource.buffer;
		if (bufferedSource.closed) {
			throw new IOException("closed");
		}
		Util.checkOffsetAndCount(bArr.length, i, i2);
		// Because the buffer is refilled only when empty, this can return fewer than i2 bytes even
		// before the end of the stream.
		if (buffer.size == 0 && bufferedSource.source.read(8192L, buffer) == -1) {
			return -1;
		}
		return buffer.read(bArr, i, i2);
	}
}
