/*
 * Fetches the child entries of a Navigazione over HTTP and parses them into a list. On success it
 * hands the list to LoadResultsCoroutine on the Main dispatcher; on any exception it hands the
 * exception to LoadErrorCoroutine there instead. The request and the JSON parsing run in place on
 * whatever dispatcher runs this body, and view changes happen only in the two follow-up
 * coroutines. The ViewState, callback and position are passed through unchanged so the final stage
 * can report the outcome.
 */
package app.list;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.ResultKt;

import network.HttpHelper;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.AbstractCollection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.runtime.ViewState;
import app.backend.ActionDispatcher;
import app.hr.core.ErrorParser;
import app.hr.core.NavigationParser;
import app.model.ContentCategory;
import app.model.MenuPosition;

public final class LoadNavigationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Navigazione navigation;
    public final SearchResultsView view;
    public final ActionDispatcher callback;
    public final int position;
    public final ViewState state;

    public LoadNavigationCoroutine(Navigazione navigation, SearchResultsView view, ActionDispatcher callbackDispatcher, int position, ViewState state, Continuation continuation) {
        super(2, continuation);
        this.navigation = navigation;
        this.view = view;
        this.callback = callbackDispatcher;
        this.position = position;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((LoadNavigationCoroutine)create((CoroutineScope) p0, (Continuation)p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        Object sectionTypes;
        LoadNavigationCoroutine continuation = this;
        ResultKt.throwOnFailure(arg);
        try {
            HttpHelper request = new HttpHelper();
            String color = continuation.navigation.url;
            // The request is keyed by the navigation's url field.
            String response = request.fetch(color, false);
            JSONObject json = new JSONObject(response);
            // A non-null "Errore" object is turned into an exception by ErrorParser and thrown,
            // which sends control to the catch block and so to LoadErrorCoroutine.
            if (!json.isNull("Errore")) {
                JSONObject errorJson = json.getJSONObject("Errore");
                Intrinsics.checkNotNullExpressionValue(errorJson, "getJSONObject(...)");
                throw ErrorParser.parseError(errorJson);
            }
            // getJSONArray throws JSONException when "Dati" is missing or not an array, which also
            // ends in the error path.
            JSONArray dati = json.getJSONArray("Dati");
            ArrayList results = new ArrayList();
            int length = dati.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = dati.getJSONObject(i);
                Intrinsics.checkNotNull(jsonObject);
                Navigazione navigazione = NavigationParser.parseNavigation(jsonObject);
                // workflowType is cleared on every parsed entry.
                navigazione.workflowType = null;
                // An id of 0 is replaced by the entry's index in "Dati", so the third entry
                // without an id gets 2.
                if (navigazione.navigationId == 0) {
                    navigazione.navigationId = i;
                }
                // An entry parsed as GENERICO takes the parent's childLayoutType, unless that is
                // also GENERICO; entries with any other layout keep their own.
                if (navigazione.layoutType == ContentCategory.GENERICO && continuation.navigation.childLayoutType != ContentCategory.GENERICO) {
                    navigazione.layoutType = continuation.navigation.childLayoutType;
                }
                results.add(navigazione);
                // Stops once maxResults entries are kept; with the default Integer.MAX_VALUE every
                // entry is kept. With maxResults 3 and 10 entries, only indexes 0 to 2 are parsed.
                if (results.size() >= continuation.view.maxResults) break;
            }
            // The first entry gets TOP and the last gets BOTTOM in sectionTypes. A one-entry list
            // gets both, an empty list gets neither, and entries with null sectionTypes are
            // skipped.
            Navigazione first = (Navigazione) CollectionsKt.firstOrNull(results);
            if (first != null && (sectionTypes = first.sectionTypes) != null) {
                ((AbstractCollection)sectionTypes).add(MenuPosition.TOP);
            }
            Navigazione last = (Navigazione) CollectionsKt.lastOrNull(results);
            if (last != null && (sectionTypes = last.sectionTypes) != null) {
                ((AbstractCollection)sectionTypes).add(MenuPosition.BOTTOM);
            }
            CoroutineDispatcher coroutineDispatchers = Dispatchers.getDefault();
            // A new Main-dispatcher scope is made for the follow-up, which is where the view is
            // changed.
            CoroutineScope scopeContextA = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
            int position = continuation.position;
            BuildersKt.launch(scopeContextA, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadResultsCoroutine(results, continuation.view, continuation.callback, position, continuation.state, null));
        } catch (Exception e) {
            e.getLocalizedMessage();
            CoroutineDispatcher coroutineDispatchers = Dispatchers.getDefault();
            CoroutineScope scopeContextA = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
            int position = continuation.position;
            BuildersKt.launch(scopeContextA, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadErrorCoroutine(continuation.view, e, continuation.state, continuation.callback, position, null));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadNavigationCoroutine(this.navigation, this.view, this.callback, this.position, this.state, continuation);
    }
}
