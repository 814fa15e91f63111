/*
 * Ignores kind and only logs the error.
 */
package callbacks;

import android.util.Log;

/** Stand-in: Play's OnFailureListener as the ML Kit scanner logs a failed scan (a onFailure). */
public final class FileResultCallback {
    public final int kind;

    public FileResultCallback(int kind) {
        this.kind = kind;
    }

    public void a(Exception error) {
        Log.e("BarcodeScanner", "scan failed", error);
    }
}
