/*
 * A coroutine body that presents an error according to its exception type. ForcedLogoutException,
 * PasswordExpiredException, UserException and ServerErrorException each get a dialog from
 * ErrorDialogs.showError in the Context held by holder.target. Each dialog gets an
 * ErrorDialogClickListener of kind 0, 1, 2 and 3 respectively, and all of them share the same
 * holder. Any other exception goes to callback through SendErrorEventJob instead of a dialog.
 */
package app.hr.support;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;

import errors.ForcedLogoutException;
import errors.PasswordExpiredException;
import errors.ServerErrorException;
import errors.UserException;
import app.hr.core.ErrorDialogs;
import app.settings2.TypedHolder;

import kotlinx.coroutines.Dispatchers;

public final class ShowErrorDialogJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception error;
    public final TypedHolder holder;
    public final kotlin.jvm.functions.Function1 callback;

    public ShowErrorDialogJob(kotlin.coroutines.Continuation completion, kotlin.jvm.functions.Function1 callback, Exception error, TypedHolder holder) {
        super(2, completion);
        this.error = error;
        this.holder = holder;
        this.callback = callback;
    }

    /**
     * Unlike SendErrorEventJob.invoke, this returns what invokeSuspend returns: the launched Job
     * for other errors, and Unit otherwise.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((ShowErrorDialogJob) create(coroutineScope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        TypedHolder holder = this.holder;
        return new ShowErrorDialogJob(completion, this.callback, this.error, holder);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TypedHolder holder = this.holder;
        // holder.target is cast to Context before the failure check, so it must be a Context on
        // every path.
        Context context = (Context) holder.target;
        kotlin.ResultKt.throwOnFailure(obj);
        Exception errore = this.error;
        // The first matching instanceof wins, so an exception that is an instance of several of
        // these types gets the earliest listener kind.
        if (errore instanceof ForcedLogoutException) {
            ErrorDialogs.showError(context, errore, new ErrorDialogClickListener(0, holder));
        } else if (errore instanceof PasswordExpiredException) {
            ErrorDialogs.showError(context, errore, new ErrorDialogClickListener(1, holder));
        } else if (errore instanceof UserException) {
            ErrorDialogs.showError(context, errore, new ErrorDialogClickListener(2, holder));
        } else if (errore instanceof ServerErrorException) {
            ErrorDialogs.showError(context, errore, new ErrorDialogClickListener(3, holder));
        } else {
            // Any other error reaches the request's callback as an EVENTI answer, on the main dispatcher.
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // The new scope has its own Job, so the launched work is not a child of this coroutine
            // and is not cancelled with it.
            return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendErrorEventJob(null, this.callback, errore, holder));
        }
        return kotlin.Unit.INSTANCE;
    }
}
