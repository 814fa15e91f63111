package app.list;

import android.content.Context;

import app.hr.core.ErrorDialogs;
import kotlin.jvm.internal.Intrinsics;
import continuations.Completion;
import functions.TwoArgFunction;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import suspending.SuspendBlock;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * Failure step for a list-wide action. It hides the progress bar first and then shows the error
 * dialog, so the dialog never appears over a running spinner.
 */
public final class HideProgressErrorCoroutine extends SuspendBlock implements TwoArgFunction {
    public final WidgetLista lista;
    public final Exception error;

    public HideProgressErrorCoroutine(WidgetLista widgetLista, Exception exc, Completion continuation) {
        super(2, continuation);
        this.lista = widgetLista;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        HideProgressErrorCoroutine hideProgressErrorCoroutine = (HideProgressErrorCoroutine) create((Completion) obj2, coroutineScope);
        Unit unitValue = Unit.INSTANCE;
        hideProgressErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new HideProgressErrorCoroutine(lista, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WidgetLista this_apply = lista;
        this_apply.progressBar.setVisibility(8);
        Context context = this_apply.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ErrorDialogs.showError(context, error, null);
        return Unit.INSTANCE;
    }
}
