/*
 * Finishes a successful list-wide action on the main dispatcher: it calls the list's
 * onAzioneComuneEseguita callback when one is set, then hides the progress bar.
 */
package app.list;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ActionDoneCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetLista lista;

    public ActionDoneCoroutine(WidgetLista lista, Continuation continuation) {
        super(2, continuation);
        this.lista = lista;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance and runs its body directly; the body never suspends.
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ActionDoneCoroutine actionDoneCoroutine = (ActionDoneCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        actionDoneCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionDoneCoroutine(lista, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A null callback is skipped, but the bar is still hidden.
        Function0 onCommune = lista.getOnAzioneComuneEseguita();
        if (onCommune != null) {
            onCommune.invoke();
        }
        // 8 is View.GONE; this runs after the callback, so the bar stays up while the callback
        // works.
        lista.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
