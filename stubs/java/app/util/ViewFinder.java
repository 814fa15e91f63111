/*
 * Searches only root's children, never root itself; a non-group root gives null.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in: AndroidX ViewBindings.findChildViewById (find = the view with id under root, or null). */
public final class ViewFinder {
    public static View find(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
