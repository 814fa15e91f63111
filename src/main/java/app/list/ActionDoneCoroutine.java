package app.list;

import continuations.Completion;
import functions.OnDoneListener;
import functions.TwoArgFunction;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import suspending.SuspendBlock;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * Success step for a list-wide action. It runs the optional onAzioneComuneEseguita callback, then
 * hides progress.
 */
public final class ActionDoneCoroutine extends SuspendBlock implements TwoArgFunction {
    public final WidgetLista lista;

    public ActionDoneCoroutine(WidgetLista lista, Completion continuation) {
        super(2, continuation);
        this.lista = lista;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ActionDoneCoroutine actionDoneCoroutine = (ActionDoneCoroutine) create((Completion) obj2, coroutineScope);
        Unit unitValue = Unit.INSTANCE;
        actionDoneCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new ActionDoneCoroutine(lista, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WidgetLista this_apply = lista;
        // The callback runs before the bar is hidden, so it sees the widget still in its busy
        // state.
        OnDoneListener onCommune = this_apply.getOnAzioneComuneEseguita();
        if (onCommune != null) {
            onCommune.invoke();
        }
        this_apply.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
