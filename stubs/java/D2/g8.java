package D2;

import android.view.View;

/** Stand-in: AndroidX ViewBindings.findChildViewById under an obfuscated name (a). */
public final class g8 {
    public static View a(View root, int id) {
        return app.util.ViewFinder.find(root, id);
    }
}
