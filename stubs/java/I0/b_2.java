package I0;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Stand-in: AndroidX AccessibilityDelegateCompat under obfuscated names (d onInitializeAccessibilityNodeInfo;
 * a the platform's default View.AccessibilityDelegate).
 */
public class b_2 extends AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate a = new View.AccessibilityDelegate();

    public void d(View host, J0.h_2 info) {
        a.onInitializeAccessibilityNodeInfo(host, info.a);
    }

    /**
     * Final here, unlike AndroidX, so subclasses override d instead.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        d(host, new J0.h_2(info));
    }
}
