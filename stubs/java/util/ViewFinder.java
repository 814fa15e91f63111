package util;

import android.view.View;

/** Stand-in: AndroidX ViewBindings.findChildViewById under the name the code calls. */
public final class ViewFinder {
    public static View findChildViewById(View root, int id) {
        return app.util.ViewFinder.find(root, id);
    }
}
