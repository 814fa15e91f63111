package app.list;

import continuations.Completion;
import functions.TwoArgFunction;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import results.ResultChecks;
import suspending.SuspendBlock;
import tasks.TaskScope;
import units.UnitValue;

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
        TaskScope coroutineScope = (TaskScope) obj;
        HideProgressCoroutine hideProgressCoroutine = (HideProgressCoroutine) create((Completion) obj2, coroutineScope);
        UnitValue unitValue = UnitValue.INSTANCE;
        hideProgressCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new HideProgressCoroutine(lista, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // 8 is View.GONE, so the bar also stops taking layout space.
        this.lista.progressBar.setVisibility(8);
        return UnitValue.INSTANCE;
    }
}
