package result;

import android.graphics.Rect;

/** Stand-in: ML Kit's Barcode: its value and format (barcode) and its bounds in the image (b). */
public final class ScannedBarcode {
    public final source.BarcodeSource barcode;
    public final Rect b;

    public ScannedBarcode(source.BarcodeSource barcode, Rect bounds) {
        this.barcode = barcode;
        this.b = bounds;
    }
}
