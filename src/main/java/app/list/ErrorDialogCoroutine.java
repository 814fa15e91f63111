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
 * Shows an action failure as a dialog on the main dispatcher. It does not touch the progress bar;
 * ExecuteActionCoroutine hides the bar before launching it.
 */
public final class ErrorDialogCoroutine extends SuspendBlock implements TwoArgFunction {
    public final WidgetLista lista;
    public final Exception error;

    public ErrorDialogCoroutine(WidgetLista widgetLista, Exception exc, Completion continuation) {
        super(2, continuation);
        this.lista = widgetLista;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskScope coroutineScope = (TaskScope) obj;
        ErrorDialogCoroutine errorDialogCoroutine = (ErrorDialogCoroutine) create((Completion) obj2, coroutineScope);
        UnitValue unitValue = UnitValue.INSTANCE;
        errorDialogCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new ErrorDialogCoroutine(lista, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        Context context = lista.getContext();
        Checks.checkExpression("getContext(...)", context);
        ErrorDialogs.showError(context, error, null);
        return UnitValue.INSTANCE;
    }
}
