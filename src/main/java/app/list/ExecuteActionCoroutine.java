/*
 * Performs a single row's action: it builds the request url, fetches it, and reads the JSON
 * reply's "Dati" object into an ActionResult. The progress bar is hidden through
 * HideProgressCoroutine launches. The outcome goes to RemoveActionCoroutine on success or to
 * ErrorDialogCoroutine on any exception, each in a fresh main-dispatcher scope. position and
 * navigazione pass through untouched to RemoveActionCoroutine.
 */
package app.list;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import org.json.JSONObject;

import network.HttpHelper;

import okhttp3.HttpUrl;

import actions.ActionResult;
import app.hr.core.ErrorParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import errors.ServerError;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * Runs a per-row action at azione.url, the row's typed text (INVIO_MESSAGGIO) added as its
 * messaggio parameter. It reports back on the main dispatcher with the row's Navigazione and
 * position.
 */
public final class ExecuteActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetLista lista;
    public final Navigazione navigazione;
    /**
     * Adapter position of the row when the action began; it is not rechecked here.
     */
    public final int position;
    public final Azione azione;
    /**
     * Empty means the url is used as given; a null value ends in the catch with a
     * NullPointerException, shown as an error dialog.
     */
    public final String messaggio;

    public ExecuteActionCoroutine(Azione azione, WidgetLista widgetLista, Navigazione navigazione, int position, String messaggio, Continuation continuation) {
        super(2, continuation);
        this.azione = azione;
        this.lista = widgetLista;
        this.navigazione = navigazione;
        this.position = position;
        this.messaggio = messaggio;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Runs a fresh instance's body synchronously, so the fetch happens on whichever thread
        // called invoke.
        ExecuteActionCoroutine executeActionCoroutine = (ExecuteActionCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        executeActionCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExecuteActionCoroutine(azione, this.lista, this.navigazione, this.position, messaggio, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        WidgetLista widgetLista = lista;
        ResultKt.throwOnFailure(obj);
        try {
            // HttpUrl.get throws IllegalArgumentException on a malformed url, which the catch
            // reports. addQueryParameter percent-encodes the text and appends it after any
            // existing query: a url ending in ?id=3 with messaggio "a b" becomes
            // ...?id=3&messaggio=a%20b.
            String url = messaggio.isEmpty() ? azione.url : HttpUrl.get(azione.url).newBuilder().addQueryParameter("messaggio", messaggio).build().toString();
            String result = new HttpHelper().fetch(url, false);
            CoroutineDispatcher defaultContext = Dispatchers.getDefault();
            CoroutineDispatcher mainContext = Dispatchers.getMain();
            // Progress is hidden as soon as the response string is in, and again in the catch,
            // so a request that fails before any response also hides it.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(mainContext), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HideProgressCoroutine(widgetLista, null));
            JSONObject jsonObj = new JSONObject(result);
            if (!jsonObj.isNull("Errore")) {
                int code = ServerError.CODE;
                JSONObject errObj = jsonObj.getJSONObject("Errore");
                Intrinsics.checkNotNullExpressionValue(errObj, "getJSONObject(...)");
                throw ErrorParser.parse(errObj);
            }
            // "Dati" must be an object; if it is missing or of another type, getJSONObject throws
            // a JSONException and the error dialog is shown.
            JSONObject data = jsonObj.getJSONObject("Dati");
            Intrinsics.checkNotNullExpressionValue(data, "getJSONObject(...)");
            ActionResult actionResult = new ActionResult();
            // Each field is set only when its key exists and is not JSON null, so absent fields
            // keep ActionResult's own defaults.
            if (data.has("Messaggio")) {
                if (!data.isNull("Messaggio")) {
                    actionResult.message = data.getString("Messaggio");
                }
            }

            if (data.has("EliminaRecord")) {
                if (!data.isNull("EliminaRecord")) {
                    // getBoolean also accepts the strings "true" and "false", ignoring case, and
                    // throws for any other value.
                    actionResult.deleteRecord = data.getBoolean("EliminaRecord");
                }
            }

            // Launched only after both fields are read, so a bad "EliminaRecord" value stops the
            // removal and the message together.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(mainContext), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveActionCoroutine(actionResult, widgetLista, navigazione, position, null));
        } catch (Exception caught) {
            Exception exc = caught;
            exc.getLocalizedMessage();
            CoroutineDispatcher defaultContext = Dispatchers.getDefault();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HideProgressCoroutine(widgetLista, null));
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorDialogCoroutine(widgetLista, exc, null));
        }

        return Unit.INSTANCE;
    }
}
