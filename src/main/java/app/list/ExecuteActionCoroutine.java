package app.list;

import org.json.JSONObject;

import network.HttpHelper;

import okhttp3.HttpUrl;

import actions.ActionResult;
import app.hr.core.ErrorParser;
import checks.Checks;
import continuations.Completion;
import dispatch.UiDispatcher;
import errors.ServerError;
import functions.TwoArgFunction;
import handlers.UiContext;
import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import results.ResultChecks;
import scheduling.CoroutineContextType;
import suspending.SuspendBlock;
import tasks.CoroutineDispatchers;
import tasks.CoroutineLauncher;
import tasks.TaskScope;
import units.UnitValue;

/**
 * Runs a per-row action at azione.url, the row's typed text (INVIO_MESSAGGIO) added as its
 * messaggio parameter. It reports back on the main dispatcher with the row's Navigazione and
 * position.
 */
public final class ExecuteActionCoroutine extends SuspendBlock implements TwoArgFunction {
    public final WidgetLista lista;
    public final Navigazione navigazione;
    public final int position;
    public final Azione azione;
    public final String messaggio;

    public ExecuteActionCoroutine(Azione azione, WidgetLista widgetLista, Navigazione navigazione, int i, String messaggio, Completion continuation) {
        super(2, continuation);
        this.azione = azione;
        this.lista = widgetLista;
        this.navigazione = navigazione;
        this.position = i;
        this.messaggio = messaggio;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskScope coroutineScope = (TaskScope) obj;
        ExecuteActionCoroutine executeActionCoroutine = (ExecuteActionCoroutine) create((Completion) obj2, coroutineScope);
        UnitValue unitValue = UnitValue.INSTANCE;
        executeActionCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        Azione azione2 = azione;
        Navigazione navigazione2 = this.navigazione;
        int i = this.position;
        return new ExecuteActionCoroutine(azione2, this.lista, navigazione2, i, messaggio, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        WidgetLista widgetLista = lista;
        ResultChecks.throwOnFailure(obj);
        try {
            String url = messaggio.isEmpty() ? azione.url : HttpUrl.get(azione.url).newBuilder().addQueryParameter("messaggio", messaggio).build().toString();
            String result = new HttpHelper().fetch(url, false);
            CoroutineContextType defaultContext = CoroutineDispatchers.DEFAULT;
            UiContext mainContext = UiDispatcher.MAIN;
            // Progress is hidden as soon as the response string is in, and again in the catch,
            // so a request that fails before any response also hides it.
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(mainContext), null, new HideProgressCoroutine(widgetLista, null), 3);
            JSONObject jsonObj = new JSONObject(result);
            if (!jsonObj.isNull("Errore")) {
                int code = ServerError.CODE;
                JSONObject errObj = jsonObj.getJSONObject("Errore");
                Checks.checkExpression("getJSONObject(...)", errObj);
                throw ErrorParser.parse(errObj);
            }
            JSONObject data = jsonObj.getJSONObject("Dati");
            Checks.checkExpression("getJSONObject(...)", data);
            ActionResult actionResult = new ActionResult();
            // Absent keys and JSON-null keys both keep the values the new ActionResult started
            // with.
            if (data.has("Messaggio")) {
                if (!data.isNull("Messaggio")) {
                    actionResult.message = data.getString("Messaggio");
                }
            }

            if (data.has("EliminaRecord")) {
                if (!data.isNull("EliminaRecord")) {
                    actionResult.deleteRecord = data.getBoolean("EliminaRecord");
                }
            }

            // Row removal and the message are handed to RemoveActionCoroutine, so changes to the
            // list happen on the main dispatcher.
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(mainContext), null, new RemoveActionCoroutine(actionResult, widgetLista, navigazione, position, null), 3);
        } catch (Exception caught) {
            Exception exc = caught;
            exc.getLocalizedMessage();
            CoroutineContextType defaultContext = CoroutineDispatchers.DEFAULT;
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(UiDispatcher.MAIN), null, new HideProgressCoroutine(widgetLista, null), 3);
            CoroutineLauncher.launch(
                CoroutineLauncher.scopeOf(UiDispatcher.MAIN),
                null,
                new ErrorDialogCoroutine(widgetLista, exc, null),
                3
            );
        }

        return UnitValue.INSTANCE;
    }
}
