package app.list;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import network.HttpHelper;

import app.hr.core.ErrorParser;
import app.hr.core.NavigationParser;
import checks.Checks;
import continuations.Completion;
import dispatch.UiDispatcher;
import errors.ServerError;
import functions.TwoArgFunction;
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
 * Fetches the list for navigazione and fills allItems and years. The UI step is then handed to the
 * main dispatcher.
 */
public final class LoadDataCoroutine extends SuspendBlock implements TwoArgFunction {
    public final Navigazione navigazione;
    public final WidgetLista lista;

    public LoadDataCoroutine(Completion continuation, Navigazione navigazione, WidgetLista widgetLista) {
        super(2, continuation);
        this.navigazione = navigazione;
        this.lista = widgetLista;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskScope coroutineScope = (TaskScope) obj;
        LoadDataCoroutine loadDataCoroutine = (LoadDataCoroutine) create((Completion) obj2, coroutineScope);
        UnitValue unitValue = UnitValue.INSTANCE;
        loadDataCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        return new LoadDataCoroutine(continuation, navigazione, lista);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Navigazione navigazione2 = navigazione;
        WidgetLista widgetLista = lista;
        ArrayList arrayList = widgetLista.years;
        ArrayList arrayList2 = widgetLista.allItems;
        ResultChecks.throwOnFailure(obj);
        try {
            // A reload starts from an empty list.
            arrayList2.clear();
            arrayList.clear();
            String result = new HttpHelper().fetch(navigazione2.url, false);
            JSONObject jsonObj = new JSONObject(result);
            // A non-null "Errore" object is turned into an exception and thrown, so it ends in the
            // same catch as network and JSON failures.
            if (!jsonObj.isNull("Errore")) {
                int code = ServerError.CODE;
                JSONObject errObj = jsonObj.getJSONObject("Errore");
                Checks.checkExpression("getJSONObject(...)", errObj);
                throw ErrorParser.parse(errObj);
            }
            JSONArray dataArr = jsonObj.getJSONArray("Dati");
            int length = dataArr.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj2 = dataArr.getJSONObject(i);
                Checks.checkNotNull(obj2);
                Navigazione navigazione3 = NavigationParser.parseNavigation(obj2);
                int i3 = navigazione3.navigationId;
                // An id of 0 is replaced by the row index. For example, the third row with id 0
                // gets id 2.
                if (i3 == 0) {
                    navigazione3.navigationId = i;
                }
                arrayList2.add(navigazione3);
                String cat = navigazione2.category;
                if (cat != null && cat.length() != 0) {
                    // Years are gathered only when the category is "Anno". Each non-null year is
                    // added once, in first-seen order.
                    if (Checks.areEqual(navigazione2.category, "Anno")) {
                        String nome = navigazione3.year;
                        if (nome != null && !arrayList.contains(nome)) {
                            arrayList.add(nome);
                        }
                    }
                }
                // The check follows the add: with limit 10, the tenth row is the last one kept.
                if (arrayList2.size() >= widgetLista.limit) {
                    break;
                }
            }
            widgetLista.post(() -> ChipSearchCoroutineKt.runChipSearch(widgetLista, navigazione2));
        } catch (Exception caught) {
            Exception exc = caught;
            exc.getLocalizedMessage();
            CoroutineContextType defaultContext = CoroutineDispatchers.DEFAULT;
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(UiDispatcher.MAIN), null, new ErrorDisplayCoroutine(widgetLista, exc, null), 3);
        }

        return UnitValue.INSTANCE;
    }
}
