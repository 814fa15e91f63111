package J0;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** Stand-in: AndroidX AccessibilityNodeInfoCompat.AccessibilityActionCompat(id, label) under an obfuscated name. */
public class f_2 {
    public final AccessibilityNodeInfoCompat.AccessibilityActionCompat a;

    /**
     * Takes the label first, the reverse of AccessibilityActionCompat's (actionId, label).
     */
    public f_2(CharSequence label, int actionId) {
        a = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, label);
    }
}
