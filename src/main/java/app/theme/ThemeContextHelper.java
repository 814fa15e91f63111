/*
 * Returns a context that honours a theme overlay named in an attribute set. It reads the overlay
 * id and wraps the context with it unless it is already wrapped with that overlay, then applies
 * the set's own theme on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import themewrapper.ThemedContextWrapper;

public abstract class ThemeContextHelper {
    // android:theme followed by the app's own theme attribute
    public static final int[] themeAttrs = {android.R.attr.theme, 2130969915};
    // theme overlay attribute
    public static final int[] styleAttrs = {2130969481};

    public static Context applyStyleFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int overlayResId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // When the context already carries this overlay, the check avoids nesting identical
        // wrappers; a zero id means no overlay, so the caller's context is returned unchanged.
        boolean alreadyWrapped = (context instanceof ThemedContextWrapper) && ((ThemedContextWrapper) context).themeResource == overlayResId;
        if (overlayResId == 0 || alreadyWrapped) {
            return context;
        }
        ThemedContextWrapper themedContext = new ThemedContextWrapper(context, overlayResId);
        TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeResId = themeArray.getResourceId(0, 0);
        int appThemeResId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme is preferred, with the second attribute as a fallback; force true lets
        // this theme override values from the overlay.
        if (themeResId == 0) {
            themeResId = appThemeResId;
        }
        if (themeResId != 0) {
            themedContext.getTheme().applyStyle(themeResId, true);
        }
        return themedContext;
    }
}
