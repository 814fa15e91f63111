/*
 * Carries a list and an exception into a main-dispatcher coroutine that shows the error through
 * ErrorDialogs, using the list's context.
 */
package app.list;

import android.content.Context;

import app.hr.core.ErrorDialogs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * Shows an action failure as a dialog on the main dispatcher. It does not touch the progress bar;
 * ExecuteActionCoroutine hides the bar before launching it.
 */
public final class ErrorDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetLista lista;
    /**
     * The failure to show; passed unchanged to each instance built by create.
     */
    public final Exception error;

    public ErrorDialogCoroutine(WidgetLista widgetLista, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.lista = widgetLista;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Runs the fresh instance's body at once; nothing inside suspends, so the dialog is
        // requested before invoke returns.
        ErrorDialogCoroutine errorDialogCoroutine = (ErrorDialogCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        errorDialogCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Keeps the same list and error; the scope argument is unused.
        return new ErrorDialogCoroutine(lista, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = lista.getContext();
        // Throws if the view has no context, before any dialog is built.
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ErrorDialogs.showError(context, error, null);
        return Unit.INSTANCE;
    }
}
