/*
 * Helpers for the icon buttons in a Material TextInputLayout: tinting a button's drawable from the
 * combined drawable state of layout and button, mapping an integer to an ImageView scale type, and
 * setting click, focus and accessibility flags from the listeners present. Both tint methods call
 * mutate first, so the tint does not leak into other users of the same drawable. A stateful tint
 * list is collapsed to the single color for the current states, so these methods must run again
 * whenever those states change.
 */
package app.hr.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.WeakHashMap;

public abstract class IconTintUtils {
    /**
     * A stateful list is reduced to the color matching the merged states, falling back to its
     * default color; a null or stateless list is applied as it is, and a null tintMode leaves the
     * current mode in place.
     */
    public static void applyIconTint(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList, PorterDuff.Mode tintMode) {
        Drawable drawable = button.getDrawable();
        if (drawable != null) {
            drawable = drawable.mutate();
            if (tintList != null && tintList.isStateful()) {
                // Layout states come first and the button's are appended: layout {a, b} and button
                // {c} give {a, b, c}, so a state on either view can select the color.
                int[] cStates1 = layout.getDrawableState();
                int[] cStates2 = button.getDrawableState();
                int length = cStates1.length;
                cStates1 = Arrays.copyOf(cStates1, length + cStates2.length);
                System.arraycopy(cStates2, 0, cStates1, length, cStates2.length);
                drawable.setTintList(ColorStateList.valueOf(tintList.getColorForState(cStates1, tintList.getDefaultColor())));
            } else {
                drawable.setTintList(tintList);
            }
            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        }
        // mutate may return a different Drawable instance, so the button is given the drawable
        // only when it is not the one it already holds.
        if (button.getDrawable() != drawable) {
            button.setImageDrawable(drawable);
        }
    }

    /**
     * Any value outside 0 to 6, such as 7 or -1, falls through to the default branch and yields
     * CENTER, the same as 4.
     */
    public static ImageView.ScaleType toScaleType(int i) {
        switch (i) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 4:
            default:
                return ImageView.ScaleType.CENTER;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
    }

    /**
     * Only refreshes the color: it does nothing unless the button has a drawable and tintList is
     * stateful, never touches the tint mode, and always hands the mutated drawable back to the
     * button.
     */
    public static void applyIconTintState(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList) {
        int i;
        Drawable drawable = button.getDrawable();
        if (button.getDrawable() != null && tintList != null && tintList.isStateful()) {
            int[] cStates1 = layout.getDrawableState();
            int[] cStates2 = button.getDrawableState();
            i = cStates1.length;
            cStates1 = Arrays.copyOf(cStates1, i + cStates2.length);
            System.arraycopy(cStates2, 0, cStates1, i, cStates2.length);
            i = tintList.getColorForState(cStates1, tintList.getDefaultColor());
            drawable = drawable.mutate();
            drawable.setTintList(ColorStateList.valueOf(i));
            button.setImageDrawable(drawable);
        }
    }

    /**
     * Focusable when the button has click listeners or a long-click listener is passed; clickable
     * and pressable follow the click listeners alone, long-clickable follows the passed listener
     * alone, which is only null-checked and never attached.
     */
    public static void setupClickState(CheckableImageButton button, View.OnLongClickListener listener) {
        boolean focusable = false;
        WeakHashMap weakHashMap = I0.I_2.a;
        boolean hasClickListeners = button.hasOnClickListeners();
        boolean hasLongClickListener = (listener != null);
        if (hasClickListeners || hasLongClickListener) {
            focusable = true;
        }
        button.setFocusable(focusable);
        button.setClickable(hasClickListeners);
        button.setPressable(hasClickListeners);
        button.setLongClickable(hasLongClickListener);
        // Without any listener the button is hidden from accessibility (2), otherwise it is important (1).
        button.setImportantForAccessibility(!focusable ? 2 : 1);
    }
}
