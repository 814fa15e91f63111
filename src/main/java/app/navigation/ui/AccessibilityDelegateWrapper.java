/*
 * Builds the accessibility description of an image row in the navigation list. The default node
 * setup runs first, then a role text and, for external entries, a click action label chosen by the
 * entry's type. The holder's navigazione is read each time the node is built, so the current entry
 * is used rather than the one present at construction.
 */
package app.navigation.ui;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import it.brarivia.hr.oggetti.core.Navigazione;

import app.model.NavigationType;

// Kind 0 describes an image item of the navigation list.
public final class AccessibilityDelegateWrapper extends I0.b_2 {
    /**
     * The constructor fixes the kind: kind 0 comes from the holder constructor.
     */
    public final int kind;
    /**
     * Holder whose navigazione field is read on every call to d.
     */
    public final Object owner;
    /**
     * For kind 0 this is the row view whose context supplies strings.
     */
    public final Object extra;

    public AccessibilityDelegateWrapper(NavigazioneImageViewHolder navigazioneImageViewHolder, View view) {
        this.kind = 0;
        this.owner = navigazioneImageViewHolder;
        this.extra = view;
    }

    @Override
    public final void d(View view, J0.h_2 accessibilityNodeInfoCompat) {
        switch (this.kind) {
            case 0:
                View view2 = (View) this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                // The base delegate fills the node before the role is set, so the role and action
                // are added to the standard information.
                View.AccessibilityDelegate accessibilityDelegate = this.a;
                AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                Navigazione navigazione = ((NavigazioneImageViewHolder) this.owner).navigazione;
                // A null navigazione or a null type matches neither external type and falls to the
                // else branch, which sets the generic role.
                if ((navigazione != null ? navigazione.type : null) == NavigationType.APP_ESTERNA) {
                    accessibilityNodeInfoCompat.l("link");
                    // 16 equals AccessibilityNodeInfo.ACTION_CLICK, so this string labels the
                    // click action. APP_ESTERNA and LINK_ESTERNO share the "link" role but use
                    // different label strings.
                    accessibilityNodeInfoCompat.b(new J0.f_2(view2.getContext().getString(2131886109), 16));
                    return;
                } else if ((navigazione != null ? navigazione.type : null) == NavigationType.LINK_ESTERNO) {
                    accessibilityNodeInfoCompat.l("link");
                    accessibilityNodeInfoCompat.b(new J0.f_2(view2.getContext().getString(2131886110), 16));
                    return;
                } else {
                    // Any other type gets only the generic role text and no click label.
                    accessibilityNodeInfoCompat.l(view2.getContext().getString(2131886111));
                    return;
                }
        }
    }
}
