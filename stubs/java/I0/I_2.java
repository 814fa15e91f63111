package I0;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Stand-in: AndroidX ViewCompat under an obfuscated name (l setAccessibilityDelegate). */
public final class I_2 {
    public static void l(View view, b_2 delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
