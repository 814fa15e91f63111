package app.list;

import org.json.JSONObject;

import network.HttpHelper;

import app.hr.core.ErrorParser;
import checks.Checks;
import continuations.Completion;
import dispatch.UiDispatcher;
import errors.ServerError;
import functions.TwoArgFunction;
import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import results.ResultChecks;
import scheduling.CoroutineContextType;
import suspending.SuspendBlock;
import tasks.CoroutineDispatchers;
import tasks.CoroutineLauncher;
import tasks.TaskScope;
import units.UnitValue;

/**
 * Runs a list-wide action at azione.url. Only an "Errore" object in the response matters; any
 * other content is ignored.
 */
public final class ActionCoroutine extends SuspendBlock implements TwoArgFunction {
    public final WidgetLista lista;
    public final Azione azione;

    public ActionCoroutine(Azione azione, WidgetLista widgetLista, Completion continuation) {
        super(2, continuation);
        this.azione = azione;
        this.lista = widgetLista;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskScope coroutineScope = (TaskScope) obj;
        ActionCoroutine actionCoroutine = (ActionCoroutine) create((Completion) obj2, coroutineScope);
        UnitValue unitValue = UnitValue.INSTANCE;
        actionCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new ActionCoroutine(azione, lista, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        WidgetLista widgetLista = lista;
        ResultChecks.throwOnFailure(obj);
        try {
            String result = new HttpHelper().fetch(azione.url, false);
            JSONObject jsonObj = new JSONObject(result);
            if (!jsonObj.isNull("Errore")) {
                int code = ServerError.CODE;
                JSONObject errObj = jsonObj.getJSONObject("Errore");
                Checks.checkExpression("getJSONObject(...)", errObj);
                throw ErrorParser.parse(errObj);
            }
            CoroutineContextType defaultContext = CoroutineDispatchers.DEFAULT;
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(UiDispatcher.MAIN), null, new ActionDoneCoroutine(widgetLista, null), 3);
        } catch (Exception caught) {
            Exception exc = caught;
            exc.getLocalizedMessage();
            CoroutineContextType defaultContext = CoroutineDispatchers.DEFAULT;
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(UiDispatcher.MAIN), null, new HideProgressErrorCoroutine(widgetLista, exc, null), 3);
        }

        return UnitValue.INSTANCE;
    }
}
