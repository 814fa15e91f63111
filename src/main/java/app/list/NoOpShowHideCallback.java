/*
 * A do-nothing three-argument callback that casts its arguments to the expected types. A wrong
 * type throws ClassCastException, and a null position fails when it is unboxed.
 */
package app.list;

import kotlin.jvm.internal.Intrinsics;
import it.brarivia.hr.oggetti.core.Navigazione;
import app.model.DialogAction;
import kotlin.Unit;

/**
 * Takes a position, a navigation entry and a dialog action. It only checks that the last two are
 * non-null and has no other effect.
 */
public final class NoOpShowHideCallback implements kotlin.jvm.functions.Function3 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        ((Integer) p0).intValue();
        Navigazione navigazione = (Navigazione) p1;
        DialogAction dialogAction = (DialogAction) p2;
        Intrinsics.checkNotNullParameter(navigazione, "<unused var>");
        Intrinsics.checkNotNullParameter(dialogAction, "<unused var>");
        // Always returns Unit when the checks pass.
        return Unit.INSTANCE;
    }
}
