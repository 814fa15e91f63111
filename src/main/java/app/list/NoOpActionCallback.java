/*
 * Accepts a row action callback's four arguments, does nothing with them, and returns Unit.
 */
package app.list;

import kotlin.jvm.internal.Intrinsics;
import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;
import kotlin.Unit;

public final class NoOpActionCallback implements kotlin.jvm.functions.Function4 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Integer integer = (Integer) obj;
        Navigazione navigazione = (Navigazione) obj2;
        Azione azione = (Azione) obj3;
        String message = (String) obj4;
        // The Navigazione, Azione and message must be non-null or this throws; the Integer is
        // never checked.
        Intrinsics.checkNotNullParameter(navigazione, "<unused var>");
        Intrinsics.checkNotNullParameter(azione, "<unused var>");
        Intrinsics.checkNotNullParameter(message, "<unused var>");
        return Unit.INSTANCE;
    }
}
