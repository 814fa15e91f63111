package app.navigation.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.WeakHashMap;

import m1.Y_2;
import m1.i0_2;

import app.model.NavigationType;

// Kind 0 describes an image item of the navigation list; kind 1 forwards each call to the delegate registered for the view, if any.
public final class AccessibilityDelegateWrapper extends I0.b_2 {
    /**
     * The constructor fixes the kind. kind 0 comes from the holder constructor and kind 1 from the
     * other. The types of owner and extra depend on it.
     */
    public final int kind;
    public final Object owner;
    /**
     * For kind 0 this is the row view whose context supplies strings. For kind 1 it is a
     * WeakHashMap from a view to its registered delegate.
     */
    public final Object extra;

    public AccessibilityDelegateWrapper(NavigazioneImageViewHolder navigazioneImageViewHolder, View view) {
        this.kind = 0;
        this.owner = navigazioneImageViewHolder;
        this.extra = view;
    }

    @Override
    public boolean a(View view, AccessibilityEvent accessibilityEvent) {
        // Here and in b, c, e, h and i, kind 1 passes the call to the delegate registered for the
        // view, else it falls back. Kind 0 always uses the inherited behavior.
        switch (this.kind) {
            case 1:
                {
                    I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(view);
                    // With no registered delegate, the View.AccessibilityDelegate's result is
                    // returned directly rather than through the superclass.
                    return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.a(view, accessibilityEvent) : this.a.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
                }
            default:
                return super.a(view, accessibilityEvent);
        }
    }

    @Override
    public e5.c_2 b(View view) {
        switch (this.kind) {
            case 1:
                {
                    I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(view);
                    return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.b(view) : super.b(view);
                }
            default:
                return super.b(view);
        }
    }

    @Override
    public void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 1:
                {
                    I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(view);
                    if (accessibilityDelegateCompat != null) {
                        accessibilityDelegateCompat.c(view, accessibilityEvent);
                    } else {
                        super.c(view, accessibilityEvent);
                    }
                    return;
                }
            default:
                super.c(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void d(View view, J0.h_2 accessibilityNodeInfoCompat) {
        // Any kind other than 0 takes the default branch, which is the kind 1 path.
        switch (this.kind) {
            case 0:
                View view2 = (View) this.extra;
                X5.h_2.e("v", view);
                View.AccessibilityDelegate accessibilityDelegate = this.a;
                AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // The entry is read at query time, so the role follows whatever entry the holder
                // has then.
                Navigazione navigazione = ((NavigazioneImageViewHolder) this.owner).navigazione;
                // A null entry, or any type other than APP_ESTERNA and LINK_ESTERNO, gets only the
                // resource role and no action label.
                if ((navigazione != null ? navigazione.type : null) == NavigationType.APP_ESTERNA) {
                    accessibilityNodeInfoCompat.l("link");
                    accessibilityNodeInfoCompat.b(new J0.f_2(view2.getContext().getString(2131886109), 16));
                    return;
                } else if ((navigazione != null ? navigazione.type : null) == NavigationType.LINK_ESTERNO) {
                    accessibilityNodeInfoCompat.l("link");
                    accessibilityNodeInfoCompat.b(new J0.f_2(view2.getContext().getString(2131886110), 16));
                    return;
                } else {
                    accessibilityNodeInfoCompat.l(view2.getContext().getString(2131886111));
                    return;
                }
            default:
                AccessibilityNodeInfo accessibilityNodeInfo2 = accessibilityNodeInfoCompat.a;
                i0_2 recyclerAccessibilityHelper = (i0_2) this.owner;
                RecyclerView recyclerView = recyclerAccessibilityHelper.d;
                RecyclerView recyclerView2 = recyclerAccessibilityHelper.d;
                // While L() is true or no layout manager is set, only platform info is filled and
                // the registered delegate is skipped.
                if (recyclerView.L() || recyclerView2.getLayoutManager() == null) {
                    this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
                    return;
                }
                // The layout manager's V runs first. The registered delegate or platform info then
                // works on the same node info.
                recyclerView2.getLayoutManager().V(view, accessibilityNodeInfoCompat);
                I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.d(view, accessibilityNodeInfoCompat);
                    return;
                } else {
                    this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
                    return;
                }
        }
    }

    @Override
    public void e(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 1:
                {
                    I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(view);
                    if (accessibilityDelegateCompat != null) {
                        accessibilityDelegateCompat.e(view, accessibilityEvent);
                    } else {
                        super.e(view, accessibilityEvent);
                    }
                    return;
                }
            default:
                super.e(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public boolean f(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 1:
                {
                    // The lookup uses the parent group, not the child that sent the event.
                    I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(viewGroup);
                    return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.f(viewGroup, view, accessibilityEvent) : this.a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
                }
            default:
                return super.f(viewGroup, view, accessibilityEvent);
        }
    }

    @Override
    public boolean g(View view, int i, Bundle bundle) {
        switch (this.kind) {
            case 1:
                i0_2 recyclerAccessibilityHelper = (i0_2) this.owner;
                RecyclerView recyclerView = recyclerAccessibilityHelper.d;
                RecyclerView recyclerView2 = recyclerAccessibilityHelper.d;
                // Same guard as in d: the registered delegate is bypassed while L() is true or no
                // layout manager is set.
                if (recyclerView.L() || recyclerView2.getLayoutManager() == null) {
                    return super.g(view, i, bundle);
                }
                I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(view);
                // If neither the registered delegate nor the superclass handles the action, false
                // is returned.
                if (accessibilityDelegateCompat != null ? accessibilityDelegateCompat.g(view, i, bundle) : super.g(view, i, bundle)) {
                    return true;
                }
                Y_2 recyclerViewState = recyclerView2.getLayoutManager().b.e0;
                return false;
            default:
                return super.g(view, i, bundle);
        }
    }

    @Override
    public void h(View view, int i) {
        switch (this.kind) {
            case 1:
                {
                    I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(view);
                    if (accessibilityDelegateCompat != null) {
                        accessibilityDelegateCompat.h(view, i);
                    } else {
                        super.h(view, i);
                    }
                    return;
                }
            default:
                super.h(view, i);
                return;
        }
    }

    @Override
    public void i(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 1:
                {
                    I0.b_2 accessibilityDelegateCompat = (I0.b_2) ((WeakHashMap) this.extra).get(view);
                    if (accessibilityDelegateCompat != null) {
                        accessibilityDelegateCompat.i(view, accessibilityEvent);
                    } else {
                        super.i(view, accessibilityEvent);
                    }
                    return;
                }
            default:
                super.i(view, accessibilityEvent);
                return;
        }
    }

    public AccessibilityDelegateWrapper(i0_2 recyclerAccessibilityHelper) {
        this.kind = 1;
        // Keys are weak, so a registration does not by itself keep a view alive. Views start with
        // no delegate.
        this.extra = new WeakHashMap<>();
        this.owner = recyclerAccessibilityHelper;
    }
}
