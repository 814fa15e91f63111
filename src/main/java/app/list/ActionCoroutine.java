/*
 * Runs a list-wide action in one pass: it fetches azione.url, treats a non-null "Errore" object in
 * the JSON reply as a failure, and hands the outcome to the main dispatcher. Success launches
 * ActionDoneCoroutine; any exception, whether from the network, from JSON parsing or from
 * ErrorParser, launches HideProgressErrorCoroutine with that exception. Both follow-ups run in a
 * fresh main-dispatcher scope, so this coroutine returns Unit without waiting for them.
 */
package app.list;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import org.json.JSONObject;

import network.HttpHelper;

import app.hr.core.ErrorParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import errors.ServerError;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetLista lista;
    public final Azione azione;

    public ActionCoroutine(Azione azione, WidgetLista widgetLista, Continuation continuation) {
        super(2, continuation);
        this.azione = azione;
        this.lista = widgetLista;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ActionCoroutine actionCoroutine = (ActionCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        actionCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionCoroutine(azione, lista, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        WidgetLista widgetLista = lista;
        // Rethrows if the coroutine was resumed with a failed Result, before any request is made.
        ResultKt.throwOnFailure(obj);
        try {
            String result = new HttpHelper().fetch(azione.url, false);
            JSONObject jsonObj = new JSONObject(result);
            // isNull is also true when the key is absent, so a reply without "Errore" counts as
            // success.
            if (!jsonObj.isNull("Errore")) {
                int code = ServerError.CODE;
                JSONObject errObj = jsonObj.getJSONObject("Errore");
                Intrinsics.checkNotNullExpressionValue(errObj, "getJSONObject(...)");
                throw ErrorParser.parse(errObj);
            }
            CoroutineDispatcher defaultContext = Dispatchers.getDefault();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionDoneCoroutine(widgetLista, null));
        } catch (Exception caught) {
            Exception exc = caught;
            exc.getLocalizedMessage();
            CoroutineDispatcher defaultContext = Dispatchers.getDefault();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HideProgressErrorCoroutine(widgetLista, exc, null));
        }

        return Unit.INSTANCE;
    }
}
