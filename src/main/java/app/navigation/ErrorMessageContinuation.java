/*
 * Shows a failed navigation load on a NavigazioniView from a main-thread coroutine: it picks an
 * error message, writes a result code into the shared ViewState, swaps the content layout for the
 * error layout, reports to the callback and stops the shimmer placeholder.
 * LoadNavigationsContinuation launches it with the exception it caught while fetching or parsing.
 * TabsLoadedContinuation handles the success path, and both report through the same callback and
 * ViewState.
 */
package app.navigation;

import android.widget.TextView;
import app.backend.ActionDispatcher;
import com.facebook.shimmer.ShimmerFrameLayout;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import errors.ConnectionException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import runtime.ViewState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ErrorMessageContinuation extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final NavigazioniView view;
    public final ActionDispatcher callback;
    public final int position;
    /**
     * Shared with the loader and TabsLoadedContinuation; this coroutine writes 503 or -1 into its
     * value before passing it to the callback.
     */
    public final ViewState resultCode;
    public final Exception error;
    
    public ErrorMessageContinuation(final NavigazioniView view, final ActionDispatcher callback, final int position, final ViewState resultCode, final Exception error, final Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.callback = callback;
        this.position = position;
        this.resultCode = resultCode;
        this.error = error;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Builds a fresh copy bound to the given continuation and runs its body at once; the body
        // has no suspension points, so Unit is always returned.
        final ErrorMessageContinuation errorMessageContinuation = (ErrorMessageContinuation)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit instance = Unit.INSTANCE;
        errorMessageContinuation.invokeSuspend(instance);
        return instance;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ErrorMessageContinuation(this.view, this.callback, this.position, this.resultCode, this.error, continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final NavigazioniView view = this.view;
        final TextView errorText = view.errorText;
        final Exception error = this.error;
        // Connection failures show a fixed string resource and set code 503; every other error
        // sets code -1.
        final boolean isConnectionError = error instanceof ConnectionException;
        final ViewState resultCode = this.resultCode;
        if (isConnectionError) {
            final String s = errorText.getContext().getString(2131886487);
            errorText.setText(s);
            resultCode.value = 503;
        }
        else if (Intrinsics.areEqual(error.getLocalizedMessage(), "FORZA_LOGOUT")) {
            final String string = errorText.getContext().getString(2131886243);
            errorText.setText(string);
            resultCode.value = -1;
        }
        else {
            // Any other error shows the exception's own localized message as is.
            final String localizedMessage = error.getLocalizedMessage();
            errorText.setText(localizedMessage);
            resultCode.value = -1;
        }
        // The error text and error layout become visible (0) and the content layout is removed (8)
        // before the callback runs, so the callback sees the error state already on screen.
        errorText.setVisibility(0);
        view.contentLayout.setVisibility(8);
        view.errorLayout.setVisibility(0);
        // The first argument 0 marks failure; TabsLoadedContinuation passes 1 on success. For
        // example, a ConnectionException at position 2 yields (0, 2, 503).
        this.callback.invoke(new Integer(0), new Integer(this.position), new Integer(resultCode.value));
        final ShimmerFrameLayout shimmer = view.shimmer;
        shimmer.stopShimmer();
        shimmer.setVisibility(8);
        return Unit.INSTANCE;
    }
}
