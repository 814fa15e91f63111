package m5;

import android.graphics.Bitmap;

/** Stand-in: ML Kit's InputImage made from a bitmap; c is its creation log, which this stand-in does not keep. */
public final class a_2 {
    public final Bitmap a;

    public a_2(Bitmap bitmap) {
        this.a = bitmap;
    }

    public static void c(int format, int source, long startMs, int height, int width, int size, int rotation) {
    }
}
