/*
 * Only an activity owner fills Y, with a weak reference, and Z; d0 starts null.
 */
package androidx.lifecycle;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Stand-in: a merged obfuscated name. As ViewModelProvider: new Y_2(owner).o(cls) is get(cls). Made
 * with an activity it is also the in-app review helper: Y the activity (weak), Z the review manager,
 * d0 the analytics the caller sets.
 */
public class Y_2 extends ViewModelProvider {
    public Object Y;
    public Object Z;
    public Object d0;

    public Y_2(ViewModelStoreOwner owner) {
        super(owner);
        if (owner instanceof FragmentActivity) {
            Y = new WeakReference<>(owner);
            Z = review.ReviewManager.create((FragmentActivity) owner);
        }
    }

    public Object o(Class modelClass) {
        return get(modelClass);
    }
}
