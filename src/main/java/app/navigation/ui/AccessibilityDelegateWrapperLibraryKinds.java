// Library internals taken out of AccessibilityDelegateWrapper.java: kind 1, RecyclerView's item accessibility delegate.
// Nothing in the program creates these kinds and their types are missing, so they stay here, out of the
// build (see README), as they stood in the first commit; each block is headed by its first line there.

// ---- AccessibilityDelegateWrapper.java, line 13
import java.util.WeakHashMap;

import m1.Y_2;
import m1.i0_2;

// ---- AccessibilityDelegateWrapper.java, line 41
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
// ---- AccessibilityDelegateWrapper.java, line 116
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
// ---- AccessibilityDelegateWrapper.java, line 139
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
