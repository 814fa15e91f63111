package support;

import android.os.Looper;

/** Stand-in: CameraX's Threads.checkMainThread. */
public final class CameraFeatureCheck {
    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
