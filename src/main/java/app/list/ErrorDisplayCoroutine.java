package app.list;

import android.widget.TextView;

import checks.Checks;
import continuations.Completion;
import errors.ConnectionException;
import functions.TwoArgFunction;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import results.ResultChecks;
import suspending.SuspendBlock;
import tasks.TaskScope;
import units.UnitValue;

/**
 * Shows a load failure in the list's empty-text view instead of in a dialog.
 */
public final class ErrorDisplayCoroutine extends SuspendBlock implements TwoArgFunction {
    public final Exception error;
    public final WidgetLista lista;

    public ErrorDisplayCoroutine(WidgetLista widgetLista, Exception exc, Completion continuation) {
        super(2, continuation);
        this.lista = widgetLista;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskScope coroutineScope = (TaskScope) obj;
        ErrorDisplayCoroutine errorDisplayCoroutine = (ErrorDisplayCoroutine) create((Completion) obj2, coroutineScope);
        UnitValue unitValue = UnitValue.INSTANCE;
        errorDisplayCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new ErrorDisplayCoroutine(lista, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        TextView emptyText = lista.emptyText;
        Exception exc = error;
        // A ConnectionException and a message equal to "FORZA_LOGOUT" each get a fixed resource
        // string. Any other error shows its own localized message.
        emptyText.setText(exc instanceof ConnectionException ? emptyText.getContext().getString(2131886487) : Checks.areEqual(exc.getLocalizedMessage(), "FORZA_LOGOUT") ? emptyText.getContext().getString(2131886243) : exc.getLocalizedMessage());
        // 0 is View.VISIBLE and 8 is View.GONE, so the text takes the place of the spinner.
        emptyText.setVisibility(0);
        lista.progressBar.setVisibility(8);
        return UnitValue.INSTANCE;
    }
}
