package app.list;

import android.content.Context;

import app.hr.core.ErrorDialogs;
import checks.Checks;
import continuations.Completion;
import functions.TwoArgFunction;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import results.ResultChecks;
import suspending.SuspendBlock;
import tasks.TaskScope;
import units.UnitValue;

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
        TaskScope coroutineScope = (TaskScope) obj;
        HideProgressErrorCoroutine hideProgressErrorCoroutine = (HideProgressErrorCoroutine) create((Completion) obj2, coroutineScope);
        UnitValue unitValue = UnitValue.INSTANCE;
        hideProgressErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new HideProgressErrorCoroutine(lista, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        lista.progressBar.setVisibility(8);
        Context context = lista.getContext();
        Checks.checkExpression("getContext(...)", context);
        ErrorDialogs.showError(context, error, null);
        return UnitValue.INSTANCE;
    }
}
