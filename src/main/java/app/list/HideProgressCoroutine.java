package app.list;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * Hides the list's progress bar on the main dispatcher. ExecuteActionCoroutine launches it as soon
 * as a response arrives, before the body is checked, and when the request fails.
 */
public final class HideProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetLista lista;

    public HideProgressCoroutine(WidgetLista lista, Continuation continuation) {
        super(2, continuation);
        this.lista = lista;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        HideProgressCoroutine hideProgressCoroutine = (HideProgressCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        hideProgressCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
