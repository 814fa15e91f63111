/*
 * Handed to ActionDispatcher by NavigazioniRenderer; it forwards three int arguments to the
 * fragment's onScrollChanged, and every kind does the same.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NavigazioniLayoutListener implements Function3 {
    public final int kind;
    public final NavigazioneDetailFragment fragment;

    public NavigazioniLayoutListener(NavigazioneDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Unboxing means a null or non-Integer argument throws before the fragment is called.
        int offset = (Integer) first;
        int position = (Integer) second;
        int phase = (Integer) third;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.onScrollChanged(offset, position, phase);
                break;
            default:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.onScrollChanged(offset, position, phase);
                break;
        }
        return Unit.INSTANCE;
    }
}
