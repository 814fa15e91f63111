/*
 * Supplies accessibility node details for a view that belongs to a SheetFragment, by overriding d
 * of the I0.b_2 base. Each call first hands the view and the node wrapped in info to the inherited
 * a.onInitializeAccessibilityNodeInfo. It then passes one fixed string resource, looked up through
 * the owner's context, to info.l. Every branch of the switch, the default included, runs the same
 * steps, so the action value chosen at construction does not change the result.
 */
package app.sheet;

import J0.h_2;

import android.content.Context;
import android.view.View;

public final class ContentDescriptionDelegate extends I0.b_2 {

    /**
     * Selects a switch branch in d, but the values 0 to 5 and any other int all lead to identical
     * code.
     */
    public final int action;
    /**
     * The fragment whose context supplies the string resource; it is kept for the delegate's whole
     * lifetime.
     */
    public final SheetFragment owner;

    public ContentDescriptionDelegate(SheetFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override public final void d(View view, h_2 info) {
        switch (action) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                a.onInitializeAccessibilityNodeInfo(view, info.a);
                // When j returns null, info.l receives null instead of the string, so getString is
                // never called on a missing context and no NullPointerException is raised.
                Context context = owner.j();
                info.l(context != null ? context.getString(2131886111) : null);
                return;
            }

            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                a.onInitializeAccessibilityNodeInfo(view, info.a);
                Context context = owner.j();
                info.l(context != null ? context.getString(2131886111) : null);
                return;
            }

            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                a.onInitializeAccessibilityNodeInfo(view, info.a);
                Context context = owner.j();
                info.l(context != null ? context.getString(2131886111) : null);
                return;
            }

            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                a.onInitializeAccessibilityNodeInfo(view, info.a);
                Context context = owner.j();
                info.l(context != null ? context.getString(2131886111) : null);
                return;
            }

            case 4: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                a.onInitializeAccessibilityNodeInfo(view, info.a);
                Context context = owner.j();
                info.l(context != null ? context.getString(2131886111) : null);
                return;
            }

            case 5: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                a.onInitializeAccessibilityNodeInfo(view, info.a);
                Context context = owner.j();
                info.l(context != null ? context.getString(2131886111) : null);
                return;
            }

            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                a.onInitializeAccessibilityNodeInfo(view, info.a);
                Context context = owner.j();
                info.l(context != null ? context.getString(2131886111) : null);
                return;
            }
        }
    }
}
