/*
 * Handles completion of the token request. A failed task is reported as NOTIFICATIONS_READ_TOKEN
 * with the exception's text. A successful one launches UpdateNotificationsJob on the IO dispatcher
 * with the context, the token and the view model.
 */
package app.callbacks;

import android.content.Context;

import app.backend.SessionViewModel;
import app.backend.UpdateNotificationsJob;
import app.hr.support.ErrorCategory;

import com.google.android.gms.tasks.OnCompleteListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Listener of the messaging token (kind 6): registers the token on the portal through
 * UpdateNotificationsJob, or reports that it could not be read.
 */
public final class MessagingTokenListener implements OnCompleteListener<String> {
    public final int kind;
    public final SessionViewModel viewModel;
    public final Context context;

    public MessagingTokenListener(SessionViewModel viewModel, int kind, Context context) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<String> task) {
        if (!task.isSuccessful()) {
            // String.valueOf turns a missing exception into the text null instead of throwing.
            viewModel.analytics.reportError(ErrorCategory.NOTIFICATIONS_READ_TOKEN, String.valueOf(task.getException()));
            return;
        }
        // The job runs in a new scope not tied to any lifecycle, so closing a screen does not
        // cancel it. onComplete returns at once without waiting for the job.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new UpdateNotificationsJob(context, task.getResult(), viewModel, null));
    }
}
