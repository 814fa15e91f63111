/*
 * Immutable record of a download's bytes read, expected total and whether it finished, compared by
 * value.
 */
package app.hr.support;

public final class DownloadProgress {
    public final long bytesRead;
    public final long bytesTotal;
    public final boolean done;

    public DownloadProgress(long bytesRead, long bytesTotal, boolean done) {
        this.bytesRead = bytesRead;
        this.bytesTotal = bytesTotal;
        this.done = done;
    }

    /**
     * Equal only to another DownloadProgress whose three fields all match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadProgress)) {
            return false;
        }
        DownloadProgress downloadProgress = (DownloadProgress) obj;
        if (this.bytesRead != downloadProgress.bytesRead) {
            return false;
        }
        if (this.bytesTotal != downloadProgress.bytesTotal) {
            return false;
        }
        return this.done == downloadProgress.done;
    }

    public final int hashCode() {
        // Folds each long into an int by XORing its high and low halves, maps done to 1231 or
        // 1237, and combines the three with multiplier 31, so equal objects give equal hashes.
        return ((((int) (this.bytesRead ^ (this.bytesRead >>> 32))) * 31) + ((int) (this.bytesTotal ^ (this.bytesTotal >>> 32)))) * 31 + (this.done ? 1231 : 1237);
    }

    public final String toString() {
        return "DownloadFileProgress(bytesRead=" + this.bytesRead + ", bytesTotal=" + this.bytesTotal + ", done=" + this.done + ")";
    }
}
