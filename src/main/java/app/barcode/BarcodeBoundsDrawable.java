/*
 * Draws one scanned barcode's rectangle as a thick, partly transparent green outline; the paint is
 * built once in the constructor, and later alpha or color-filter changes act on that same paint.
 */
package app.barcode;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BarcodeBoundsDrawable extends Drawable {
    public final result.ScannedBarcode barcode;
    public final Paint paint;

    public BarcodeBoundsDrawable(result.ScannedBarcode barcode) {
        this.barcode = barcode;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        // Stroke width 10 and alpha 200 out of 255 give a wide, see-through line; a later setAlpha
        // call replaces the 200.
        paint.setStrokeWidth(10.0f);
        paint.setAlpha(200);
        this.paint = paint;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The rectangle comes from the barcode's b field; a null value makes checkNotNull throw
        // instead of drawing nothing.
        Rect bounds = this.barcode.b;
        Intrinsics.checkNotNull(bounds);
        canvas.drawRect(bounds, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, which fits because the stroke leaves the inside of the
        // rectangle uncovered and alpha may be below 255.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
