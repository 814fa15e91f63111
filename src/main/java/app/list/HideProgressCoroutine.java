package app.list;

import continuations.Completion;
import functions.TwoArgFunction;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import suspending.SuspendBlock;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * Hides the list's progress bar on the main dispatcher. ExecuteActionCoroutine launches it as soon
 * as a response arrives, before the body is checked, and when the request fails.
 */
public final class HideProgressCoroutine extends SuspendBlock implements TwoArgFunction {
    public final WidgetLista lista;

    public HideProgressCoroutine(WidgetLista lista, Completion continuation) {
        super(2, continuation);
        this.lista = lista;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        HideProgressCoroutine hideProgressCoroutine = (HideProgressCoroutine) create((Completion) obj2, coroutineScope);
        Unit unitValue = Unit.INSTANCE;
        hideProgressCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new HideProgressCoroutine(lista, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // 8 is View.GONE, so the bar also stops taking layout space.
        this.lista.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
