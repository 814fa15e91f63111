package app.hr.support;

import android.content.Context;

import errors.ForcedLogoutException;
import errors.PasswordExpiredException;
import errors.ServerErrorException;
import errors.UserException;
import app.hr.core.ErrorDialogs;
import app.settings2.TypedHolder;

import h6.F_2;

/**
 * Error types are checked in order and the first match wins, so a subtype listed later never gets
 * its own dialog.
 */
public final class ShowErrorDialogJob extends Q5.h_2 implements W5.p_2 {
    public final Exception error;
    public final TypedHolder holder;
    public final W5.l_2 callback;

    public ShowErrorDialogJob(O5.d_2 completion, W5.l_2 callback, Exception error, TypedHolder holder) {
        super(2, completion);
        this.error = error;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        h6.u_2 coroutineScope = (h6.u_2) obj;
        // Returns m's own result, which is the launched reporting job when the error is
        // unrecognized.
        return ((ShowErrorDialogJob) k((O5.d_2) obj2, coroutineScope)).m(L5.l_2.a);
    }

    @Override
    public final O5.d_2 k(O5.d_2 completion, Object obj) {
        TypedHolder holder = this.holder;
        return new ShowErrorDialogJob(completion, this.callback, this.error, holder);
    }

    @Override
    public final Object m(Object obj) {
        TypedHolder holder = this.holder;
        Context context = (Context) holder.target;
        D2.l5_2.b(obj);
        Exception errore = this.error;
        // Each dialog gets a listener kind: 0 logs out, and 1 to 3 open the company user page.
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
            o6.e_2 defaultDispatcher = F_2.a;
            return h6.x_2.k(h6.x_2.a(m6.o_2.a), null, new SendErrorEventJob(null, this.callback, errore, holder), 3);
        }
        return L5.l_2.a;
    }
}
