package J0;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** Stand-in: AndroidX AccessibilityNodeInfoCompat under obfuscated names (a the wrapped node, l setRoleDescription, b addAction). */
public class h_2 {
    public final AccessibilityNodeInfo a;
    private final AccessibilityNodeInfoCompat info;

    public h_2(AccessibilityNodeInfoCompat info) {
        this.info = info;
        this.a = info.unwrap();
    }

    public void l(CharSequence roleDescription) {
        info.setRoleDescription(roleDescription);
    }

    public void b(f_2 action) {
        info.addAction(action.a);
    }
}
