/*
 * Shows a load failure in a SearchResultsView and reports it; LoadNavigationCoroutine launches it
 * on the Main dispatcher. It hides the result list, shows the state container with a message,
 * stores a status code in the shared ViewState, and calls the callback with 0, the position and
 * that code. Last, it hides and stops the shimmer placeholder.
 */
package app.list;

import kotlin.ResultKt;

import android.view.View;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import it.brarivia.hr.R;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.runtime.ViewState;
import app.backend.ActionDispatcher;
import errors.ConnectionException;

public final class LoadErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchResultsView view;
    public final Exception error;
    public final ViewState state;
    public final ActionDispatcher callback;
    public final int position;

    public LoadErrorCoroutine(SearchResultsView view, Exception error, ViewState state, ActionDispatcher callbackDispatcher, int position, Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.error = error;
        this.state = state;
        this.callback = callbackDispatcher;
        this.position = position;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Builds a fresh instance bound to the given continuation and runs its body at once, with
        // Unit as the resumed value.
        return ((LoadErrorCoroutine)create((CoroutineScope) p0, (Continuation)p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not used; the captured view, error, state, callback and position
        // are passed on unchanged.
        return new LoadErrorCoroutine(this.view, this.error, this.state, this.callback, this.position, continuation);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        // Rethrows if the resumed value holds a failure. The body never suspends, so this is its
        // only resume check.
        ResultKt.throwOnFailure(arg);
        TextView textView = this.view.errorText;
        this.view.resultsList.setVisibility(View.GONE);
        this.view.stateContainer.setVisibility(View.VISIBLE);
        // A connection failure shows a fixed message with code 503. An error whose message equals
        // "FORZA_LOGOUT" shows the forced-logout message instead of its own text. Any other error
        // shows its own localized message. Both of the latter set -1.
        if (this.error instanceof ConnectionException) {
            textView.setText(this.view.getContext().getString(R.string.text_connection_error_message));
            this.state.statusCode = 503;
        } else if (Intrinsics.areEqual(this.error.getLocalizedMessage(), "FORZA_LOGOUT")) {
            textView.setText(this.view.getContext().getString(R.string.forza_logout));
            this.state.statusCode = -1;
        } else {
            textView.setText(this.error.getLocalizedMessage());
            this.state.statusCode = -1;
        }
        // The first argument 0 is the same value LoadResultsCoroutine passes for an empty list,
        // and the last argument is the status code just stored.
        this.callback.invoke(Integer.valueOf(0), Integer.valueOf(this.position), Integer.valueOf(this.state.statusCode));
        ShimmerFrameLayout shimmerFrameLayout = this.view.shimmerLayout;
        // The shimmer is hidden and stopped on every path, so the loading placeholder ends once
        // the error text is showing.
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        return Unit.INSTANCE;
    }
}
