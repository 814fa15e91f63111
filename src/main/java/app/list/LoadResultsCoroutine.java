/*
 * Shows a fetched list in a SearchResultsView on the thread it is launched on, which is Main when
 * LoadNavigationCoroutine launches it. An empty list hides the whole container and reports 0. A
 * non-empty list becomes the view's results, goes to the adapter, replaces the state area and
 * reports 1. In both cases the shimmer is stopped, and the search box appears only for more than
 * ten results.
 */
package app.list;

import kotlin.ResultKt;

import android.view.View;
import android.widget.SearchView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.runtime.ViewState;
import app.backend.ActionDispatcher;

public final class LoadResultsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList items;
    public final SearchResultsView view;
    public final ActionDispatcher callback;
    public final int position;
    public final ViewState state;

    public LoadResultsCoroutine(ArrayList items, SearchResultsView view, ActionDispatcher callbackDispatcher, int position, ViewState state, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.view = view;
        this.callback = callbackDispatcher;
        this.position = position;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((LoadResultsCoroutine)create((CoroutineScope) p0, (Continuation)p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadResultsCoroutine(this.items, this.view, this.callback, this.position, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        ResultKt.throwOnFailure(arg);
        // On an empty list view.results is left as it was, so the size check further down still
        // sees the previous list.
        if (this.items.isEmpty()) {
            SearchResultsView resultsView = this.view;
            resultsView.container.setVisibility(View.GONE);
            // The first argument is 0 here and 1 when results are shown; the status code is the
            // one stored in the shared ViewState.
            this.callback.invoke(Integer.valueOf(0), Integer.valueOf(this.position), Integer.valueOf(this.state.statusCode));
        } else {
            SearchResultsView resultsView = this.view;
            // results keeps the full list for SearchQueryListener to filter, while the adapter
            // receives this list now and filtered copies later.
            resultsView.results = this.items;
            resultsView.adapter.submitList(this.items);
            resultsView.stateContainer.setVisibility(View.GONE);
            resultsView.resultsList.setVisibility(View.VISIBLE);
            this.callback.invoke(Integer.valueOf(1), Integer.valueOf(this.position), Integer.valueOf(this.state.statusCode));
        }
        SearchResultsView resultsView = this.view;
        ShimmerFrameLayout shimmerFrameLayout = resultsView.shimmerLayout;
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        // The test is more than ten, not ten or more: 10 results keep the search box hidden and 11
        // show it. A new query listener is attached each time.
        if (resultsView.results.size() > 10) {
            SearchView searchView = resultsView.searchView;
            searchView.setVisibility(View.VISIBLE);
            searchView.setOnQueryTextListener(new SearchQueryListener(resultsView, shimmerFrameLayout));
        } else {
            resultsView.searchView.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
