/*
 * Applies an action's ActionResult to the list on the main dispatcher. When deleteRecord is set,
 * it drops the row, updates the adapter and calls the onAzione callback; when message is
 * non-empty, it shows the message in a dialog. The two steps are independent, so a result can
 * delete, show a message, do both or do neither.
 */
package app.list;

import actions.ActionResult;
import alerts.DialogParams;
import kotlin.coroutines.Continuation;
import dialogs.DialogBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class RemoveActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionResult result;
    public final WidgetLista lista;
    /**
     * Position captured when the action started; used only for the adapter notice.
     */
    public final int position;
    public final Navigazione navigazione;

    public RemoveActionCoroutine(ActionResult actionResult, WidgetLista widgetLista, Navigazione navigazione, int position, Continuation continuation) {
        super(2, continuation);
        this.result = actionResult;
        this.lista = widgetLista;
        this.navigazione = navigazione;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        RemoveActionCoroutine removeActionCoroutine = (RemoveActionCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        removeActionCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoveActionCoroutine(this.result, this.lista, this.navigazione, this.position, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ActionResult result = this.result;
        if (result.deleteRecord) {
            // Removes the first element equal to navigazione; if none matches, the list is
            // unchanged but the refresh and notices below still run.
            this.lista.allItems.remove(this.navigazione);
            this.lista.refreshList();
            // Notify the adapter of the removed row, then of a full change.
            this.lista.adapter.notifyItemRangeRemoved(this.position, 1);
            this.lista.adapter.notifyDataSetChanged();
            // onAzione runs only after a deletion, once the adapter has been told.
            Function0 onAzione = this.lista.getOnAzione();
            if (onAzione != null) {
                onAzione.invoke();
            }
        }

        // A message is shown whether or not a row was deleted; a null or empty message skips the
        // dialog.
        String message = result.message;
        if (message != null) {
            if (message.length() != 0) {
                DialogBuilder dialogBuilder = new DialogBuilder(this.lista.getContext());
                ((DialogParams) dialogBuilder.params).message = result.message;
                dialogBuilder.create().show();
            }
        }
        return Unit.INSTANCE;
    }
}
