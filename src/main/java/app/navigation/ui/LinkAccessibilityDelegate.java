/*
 * Chooses one of several accessibility descriptions by kind, which is fixed at construction. Every
 * branch first initializes the node through the base delegate and then sets a role. Kind 0 reports
 * a "link" role with a click label. Kind 1 reports the generic role with a different click label.
 * Kind 2 and any other value report only the generic role.
 */
package app.navigation.ui;

import android.view.View;

// Sets the role text (and, for some kinds, a click action label) that accessibility services announce for the view.
public final class LinkAccessibilityDelegate extends I0.b_2 {
    public final int kind;
    /**
     * Only this view's context is used, to resolve strings; it is the view given at construction,
     * not the one passed to d.
     */
    public final View targetView;

    public LinkAccessibilityDelegate(View view, int kind) {
        this.kind = kind;
        this.targetView = view;
    }

    @Override
    public final void d(View view, J0.h_2 accessibilityNodeInfoCompat) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                accessibilityNodeInfoCompat.l("link");
                // 16 equals AccessibilityNodeInfo.ACTION_CLICK, so the string becomes the spoken
                // label of the click action.
                accessibilityNodeInfoCompat.b(new J0.f_2(this.targetView.getContext().getString(2131886109), 16));
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                View view2 = this.targetView;
                accessibilityNodeInfoCompat.l(view2.getContext().getString(2131886111));
                accessibilityNodeInfoCompat.b(new J0.f_2(view2.getContext().getString(2131886116), 16));
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                accessibilityNodeInfoCompat.l(this.targetView.getContext().getString(2131886111));
                return;
            // Unknown kind values behave exactly like kind 2, so an out-of-range kind still
            // produces a valid node.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                accessibilityNodeInfoCompat.l(this.targetView.getContext().getString(2131886111));
                return;
        }
    }
}
