/*
 * Mutable settings that TextDrawable's constructor reads once, so reassigning a field later does
 * not change a drawable already built.
 */
package app.hr.support;

import android.graphics.Typeface;
import android.graphics.drawable.shapes.RectShape;

public final class TextDrawableOptions {
    public int backgroundColor;
    public boolean bold;
    public RectShape shape;
    public String text;
    public int textColor;
    public int textSize;
    public Typeface typeface;
}
