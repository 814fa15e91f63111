package app.hr.support;

import E6.g;
import E6.i_2;
import E6.p_2;

public final class ProgressSource extends p_2 {
    public final ProgressResponseBody listener;
    public long totalBytesRead;

    public ProgressSource(i_2 delegate, ProgressResponseBody listener) {
        super(delegate);
        this.listener = listener;
    }

    @Override
    public final long x(long byteCount, g sink) {
        X5.h_2.e("sink", sink);
        long bytesRead = super.x(byteCount, sink);
        // A return of -1 marks end of stream. It is not added, and that last callback reports done
        // with the unchanged total.
        if (bytesRead != -1) {
            this.totalBytesRead += bytesRead;
        }
        this.listener.progressListener.onProgress(this.totalBytesRead, this.listener.responseBody.a(), bytesRead == -1);
        return bytesRead;
    }
}
