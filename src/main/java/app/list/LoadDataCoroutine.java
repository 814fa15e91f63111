/*
 * Loads a list's rows from navigazione.url into the WidgetLista's shared allItems and years lists,
 * then posts chip and search setup to the view's thread. The reply must have a null or absent
 * "Errore" and a "Dati" array; each element becomes a Navigazione through NavigationParser. Any
 * exception along the way launches ErrorDisplayCoroutine on the main dispatcher, and the chip
 * setup is then not posted.
 */
package app.list;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import network.HttpHelper;

import app.hr.core.ErrorParser;
import app.hr.core.NavigationParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import errors.ServerError;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class LoadDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Navigazione navigazione;
    public final WidgetLista lista;

    public LoadDataCoroutine(Continuation continuation, Navigazione navigazione, WidgetLista widgetLista) {
        super(2, continuation);
        this.navigazione = navigazione;
        this.lista = widgetLista;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        LoadDataCoroutine loadDataCoroutine = (LoadDataCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        loadDataCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadDataCoroutine(continuation, navigazione, lista);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Navigazione navigazione2 = navigazione;
        WidgetLista widgetLista = lista;
        // These are the list's own ArrayLists, not copies, so the clears and adds below change
        // what the WidgetLista holds.
        ArrayList years = widgetLista.years;
        ArrayList allItems = widgetLista.allItems;
        ResultKt.throwOnFailure(obj);
        try {
            // A reload starts from an empty list.
            allItems.clear();
            // Clearing comes before the fetch, so after a failed request both lists stay empty
            // rather than keeping old rows.
            years.clear();
            String result = new HttpHelper().fetch(navigazione2.url, false);
            JSONObject jsonObj = new JSONObject(result);
            if (!jsonObj.isNull("Errore")) {
                int code = ServerError.CODE;
                JSONObject errObj = jsonObj.getJSONObject("Errore");
                Intrinsics.checkNotNullExpressionValue(errObj, "getJSONObject(...)");
                throw ErrorParser.parse(errObj);
            }
            // getJSONArray throws if "Dati" is missing or not an array; rows added before an
            // exception thrown mid-loop stay in the lists.
            JSONArray dataArr = jsonObj.getJSONArray("Dati");
            int length = dataArr.length();
            for (int i = 0; i < length; i++) {
                JSONObject rowObj = dataArr.getJSONObject(i);
                Intrinsics.checkNotNull(rowObj);
                Navigazione row = NavigationParser.parseNavigation(rowObj);
                // A parsed id of 0 is replaced by the row index, so rows 0, 1 and 2 with no id get
                // 0, 1 and 2; the first row keeps 0 either way.
                if (row.navigationId == 0) {
                    row.navigationId = i;
                }
                allItems.add(row);
                String cat = navigazione2.category;
                if (cat != null && cat.length() != 0) {
                    // Years are gathered only when the category is "Anno". Each non-null year is
                    // added once, in first-seen order.
                    if (Intrinsics.areEqual(navigazione2.category, "Anno")) {
                        String nome = row.year;
                        if (nome != null && !years.contains(nome)) {
                            years.add(nome);
                        }
                    }
                }
                // The check follows the add: with limit 10, the tenth row is the last one kept.
                if (allItems.size() >= widgetLista.limit) {
                    // A limit of 0 or less still keeps one row, since the size is checked only
                    // after the first add.
                    break;
                }
            }
            // post runs the setup later on the view's UI thread, after this coroutine has
            // returned; it is reached only when every kept row parsed.
            widgetLista.post(() -> ChipSearchSetupKt.setUpChipsAndSearch(widgetLista, navigazione2));
        } catch (Exception caught) {
            Exception exc = caught;
            exc.getLocalizedMessage();
            CoroutineDispatcher defaultContext = Dispatchers.getDefault();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorDisplayCoroutine(widgetLista, exc, null));
        }

        return Unit.INSTANCE;
    }
}
