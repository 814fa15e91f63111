/*
 * Loads the child navigation entries of a parent Navigazione from its URL and hands the result to
 * the UI. invokeSuspend runs the HTTP fetch and parses the JSON answer into Navigazione objects.
 * It then launches TabsLoadedContinuation on the main dispatcher with the list, or
 * ErrorMessageContinuation with the exception if anything in the fetch or parse throws. The view,
 * callback, position and ViewState pass through unchanged, so the follow-up coroutine updates the
 * same view and reports to the same callback.
 */
package app.navigation;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import app.backend.ActionDispatcher;
import network.HttpHelper;
import app.model.ContentCategory;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import errors.ErrorAnswerException;
import kotlin.jvm.functions.Function2;
import it.brarivia.hr.oggetti.core.Navigazione;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import app.hr.core.ErrorParser;
import app.hr.core.NavigationParser;
import runtime.ViewState;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class LoadNavigationsContinuation extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final Navigazione parent;
    public final NavigazioniView view;
    public final ActionDispatcher callback;
    public final int position;
    /**
     * Shared result-code holder; this class only forwards it, and the follow-up coroutine writes
     * and reports it.
     */
    public final ViewState resultCode;
    
    public LoadNavigationsContinuation(final Navigazione parent, final NavigazioniView view, final ActionDispatcher callback, final int position, final ViewState resultCode, final Continuation continuation) {
        super(2, continuation);
        this.parent = parent;
        this.view = view;
        this.callback = callback;
        this.position = position;
        this.resultCode = resultCode;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Creates a copy for the given continuation and runs its body immediately; Unit is
        // returned without waiting for the main-thread coroutine it launches.
        final LoadNavigationsContinuation loadNavigationsContinuation = (LoadNavigationsContinuation)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit instance = Unit.INSTANCE;
        loadNavigationsContinuation.invokeSuspend(instance);
        return instance;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LoadNavigationsContinuation(this.parent, this.view, this.callback, this.position, this.resultCode, continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final ViewState resultCode = this.resultCode;
        final ActionDispatcher callback = this.callback;
        final NavigazioniView view = this.view;
        final Navigazione parent = this.parent;
        try {
            // Network and JSON work happen inside this try, so any exception from the fetch, the
            // parse or the server error below ends in the catch.
            final String execute = new HttpHelper().fetch(parent.url, false);
            final JSONObject jsonObject = new JSONObject(execute);
            // A non-null Errore object means the server answered with an error: ErrorParser turns
            // it into an exception that is thrown and caught below, so no list is built.
            if (!jsonObject.isNull("Errore")) {
                final int errorCode = ErrorAnswerException.ERROR_CODE;
                final JSONObject errore = jsonObject.getJSONObject("Errore");
                throw ErrorParser.parseError(errore);
            }
            // A successful answer carries its entries in the Dati array; if the key is missing,
            // getJSONArray throws and the failure is reported as an error.
            final JSONArray array = jsonObject.getJSONArray("Dati");
            final ArrayList<Navigazione> list = new ArrayList<>();
            for (int length = array.length(), i = 0; i < length; ++i) {
                final JSONObject item = array.getJSONObject(i);
                final Navigazione navigation = NavigationParser.parseNavigation(item);
                // An id of 0 is replaced with the entry's index in Dati, so the third entry
                // without an id gets 2; the entry at index 0 stays 0.
                if (navigation.navigationId == 0) {
                    navigation.navigationId = i;
                }
                // generic children inherit the parent's type
                final ContentCategory contentType = navigation.layoutType;
                final ContentCategory generico = ContentCategory.GENERICO;
                // The parent's childLayoutType is copied only when it is not GENERICO itself; a
                // child with a non-generic type keeps its own.
                if (contentType == generico) {
                    final ContentCategory parentType = parent.childLayoutType;
                    if (parentType != generico) {
                        navigation.layoutType = parentType;
                    }
                }
                list.add(navigation);
                // Stops once view.limit entries are kept. The limit starts at Integer.MAX_VALUE,
                // so by default the whole array is read; with a limit of 3 and 10 entries, indices
                // 0 to 2 are kept.
                if (list.size() >= view.limit) {
                    break;
                }
            }
            final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // The UI update is launched in a new scope on the main dispatcher, and this coroutine
            // does not wait for it.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TabsLoadedContinuation(list, view, callback, this.position, resultCode, null));
        }
        catch (final Exception e) {
            e.getLocalizedMessage();
            final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // Any failure, including the server error thrown above, is shown by
            // ErrorMessageContinuation on the main dispatcher.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorMessageContinuation(view, callback, this.position, resultCode, e, null));
        }
        return Unit.INSTANCE;
    }
}
