package app.list;

import continuations.Completion;
import functions.OnDoneListener;
import functions.TwoArgFunction;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import results.ResultChecks;
import suspending.SuspendBlock;
import tasks.TaskScope;
import units.UnitValue;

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
        TaskScope coroutineScope = (TaskScope) obj;
        ActionDoneCoroutine actionDoneCoroutine = (ActionDoneCoroutine) create((Completion) obj2, coroutineScope);
        UnitValue unitValue = UnitValue.INSTANCE;
        actionDoneCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new ActionDoneCoroutine(lista, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // The callback runs before the bar is hidden, so it sees the widget still in its busy
        // state.
        OnDoneListener onCommune = lista.getOnAzioneComuneEseguita();
        if (onCommune != null) {
            onCommune.invoke();
        }
        lista.progressBar.setVisibility(8);
        return UnitValue.INSTANCE;
    }
}
