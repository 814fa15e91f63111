/*
 * Draws a viewfinder overlay once finderRect is set: the whole view is dimmed with shadePaint, a
 * rounded window at finderRect is erased back to transparent, and a rounded border is stroked
 * around it. The three paints and the corner radius are built once in the constructor from color
 * and dimension resources. Between passes, draw changes only clearPaint's style. While finderRect
 * is null, only the normal view content is drawn.
 */
package it.brarivia.barcodescanner;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import it.brarivia.hr.R;

public final class ViewFinderOverlay extends View {
    public RectF finderRect;
    public final Paint borderPaint;
    public final Paint clearPaint;
    public final Paint shadePaint;

    public final float cornerRadius;

    public ViewFinderOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        Paint paint = new Paint();
        paint.setColor(context.getColor(R.color.mirino_bordo));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(context.getResources().getDimensionPixelOffset(R.dimen.mirino_bordo));
        this.borderPaint = paint;
        Paint paint2 = new Paint();
        paint2.setColor(context.getColor(R.color.mirino_ombra));
        this.shadePaint = paint2;
        Paint paint3 = new Paint();
        // Matching the border width lets the stroke pass in draw clear the whole band the border
        // covers, including the half that lies outside finderRect.
        paint3.setStrokeWidth(this.borderPaint.getStrokeWidth());
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint = paint3;
        this.cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.mirino_raggio);
    }

    @Override // android.view.View
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);
        RectF rectF = this.finderRect;
        if (rectF != null) {
            canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.shadePaint);
            Paint.Style style = Paint.Style.FILL;
            Paint paint = this.clearPaint;
            // FILL erases the inside of the window, then STROKE erases the edge band, so draw
            // leaves clearPaint set to STROKE.
            paint.setStyle(style);
            float f = this.cornerRadius;
            canvas.drawRoundRect(rectF, f, f, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rectF, f, f, paint);
            // The border comes last so it is drawn onto erased pixels rather than over the shade.
            canvas.drawRoundRect(rectF, f, f, this.borderPaint);
        }
    }
}
