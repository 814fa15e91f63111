/*
 * Ends a failed list-wide action in one main-dispatcher step: it hides the progress bar and then
 * shows the exception with ErrorDialogs, using the list's context.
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

public final class HideProgressErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetLista lista;
    /**
     * Reused unchanged by create for each new instance.
     */
    public final Exception error;

    public HideProgressErrorCoroutine(WidgetLista widgetLista, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.lista = widgetLista;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Runs the new instance's body at once with Unit; nothing inside suspends.
        HideProgressErrorCoroutine hideProgressErrorCoroutine = (HideProgressErrorCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        hideProgressErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored.
        return new HideProgressErrorCoroutine(lista, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Hiding comes first, so the bar is gone even if getting the context or showing the dialog
        // throws.
        lista.progressBar.setVisibility(8);
        Context context = lista.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ErrorDialogs.showError(context, error, null);
        return Unit.INSTANCE;
    }
}
