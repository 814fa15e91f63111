/*
 * Shows a failed list load inside the list itself rather than in a dialog: it writes a message
 * into emptyText, makes it visible and hides the progress bar, all on the main dispatcher.
 */
package app.list;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import errors.ConnectionException;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ErrorDisplayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception error;
    public final WidgetLista lista;

    public ErrorDisplayCoroutine(WidgetLista widgetLista, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.lista = widgetLista;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ErrorDisplayCoroutine errorDisplayCoroutine = (ErrorDisplayCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        errorDisplayCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorDisplayCoroutine(lista, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TextView emptyText = lista.emptyText;
        Exception exc = error;
        // Picks the text in order: a ConnectionException gets one string resource, a message equal
        // to "FORZA_LOGOUT" gets another, and anything else shows its own localized message as is.
        // A ConnectionException wins even if its message is "FORZA_LOGOUT".
        emptyText.setText(exc instanceof ConnectionException ? emptyText.getContext().getString(2131886487) : Intrinsics.areEqual(exc.getLocalizedMessage(), "FORZA_LOGOUT") ? emptyText.getContext().getString(2131886243) : exc.getLocalizedMessage());
        // 0 is View.VISIBLE, and the 8 below is View.GONE.
        emptyText.setVisibility(0);
        lista.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
