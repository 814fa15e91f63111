/*
 * An okio Source wrapper that, after every read, passes the running byte total, the response
 * body's content length and an end-of-stream flag to the listener's progress callback.
 */
package app.hr.support;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody listener;
    public long totalBytesRead;

    public ProgressSource(Source delegate, ProgressResponseBody listener) {
        super(delegate);
        this.listener = listener;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sink, "sink");
        long bytesRead = super.read(sink, byteCount);
        if (bytesRead != -1) {
            this.totalBytesRead += bytesRead;
        }
        // Example: reads of 8192, then 1808, then -1 report (8192, n, false), (10000, n, false)
        // and (10000, n, true), where n is contentLength().
        this.listener.getProgressListener().invoke(this.totalBytesRead, this.listener.getResponseBody().contentLength(), bytesRead == -1);
        return bytesRead;
    }
}
