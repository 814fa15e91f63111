/*
 * Draws one line of text centred over a filled shape, taking colours, typeface, boldness and size
 * from a TextDrawableOptions object at construction. The ShapeDrawable's own paint fills the
 * background and a separate text paint draws the string on top.
 */
package app.hr.support;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;

import kotlin.jvm.internal.Intrinsics;

public final class TextDrawable extends ShapeDrawable {
    public static final int DEFAULT = 0;
    public final int intrinsicHeight;
    public final int intrinsicWidth;
    public final Paint paint;
    public final String text;
    public final int textSize;

    public TextDrawable(TextDrawableOptions textDrawableOptions) {
        super(textDrawableOptions.shape);
        // Both intrinsic sizes are fixed at -1. Layouts therefore see no intrinsic size, and draw
        // falls back to the bounds on every call.
        this.intrinsicHeight = -1;
        this.intrinsicWidth = -1;
        this.text = textDrawableOptions.text;
        int backgroundColor = textDrawableOptions.backgroundColor;
        this.textSize = textDrawableOptions.textSize;
        Paint paint = new Paint();
        this.paint = paint;
        paint.setColor(textDrawableOptions.textColor);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(textDrawableOptions.bold);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(textDrawableOptions.typeface);
        // With centre alignment, the x passed to drawText is the horizontal middle of the text
        // rather than its left edge.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(0.0f);
        // Darker border paint, configured but never drawn
        Paint borderPaint = new Paint();
        int red = (int) (Color.red(backgroundColor) * 0.9f);
        int green = (int) (Color.green(backgroundColor) * 0.9f);
        borderPaint.setColor(Color.rgb(red, green, (int) (Color.blue(backgroundColor) * 0.9f)));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0.0f);
        // getPaint() is the shape's fill paint, so this background colour is painted by
        // super.draw.
        getPaint().setColor(backgroundColor);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);
        Rect bounds = getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        // Moving the origin to the bounds' top-left lets the centring below work in local
        // coordinates; restoreToCount undoes the shift.
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        int width = this.intrinsicWidth;
        if (width < 0) {
            width = bounds.width();
        }
        int height = this.intrinsicHeight;
        if (height < 0) {
            height = bounds.height();
        }
        int textSize = this.textSize;
        if (textSize < 0) {
            // A negative textSize means automatic sizing at half the shorter side; for example,
            // bounds of 100x60 give a size of 30.
            textSize = Math.min(width, height) / 2;
        }
        Paint paint = this.paint;
        paint.setTextSize(textSize);
        float centerY = height / 2;
        // Subtracting the average of descent and ascent puts the glyphs' vertical middle at
        // centerY. For example, height 60 with ascent -28 and descent 7 gives 30 + 10.5 = 40.5.
        // Since height / 2 is integer division, a height of 61 also gives 30.
        canvas.drawText(this.text, width / 2, centerY - ((paint.descent() + paint.ascent()) / 2.0f), paint);
        canvas.restoreToCount(saveCount);
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.intrinsicHeight;
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.intrinsicWidth;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.ShapeDrawable, android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
