/*
 * Builds the answer {Operazione: EVENTI, Errore: {Messaggio, Causa, TracciaChiamate}, Dati: {}}
 * from the error's localized message and passes it once to callback; ShowErrorDialogJob launches
 * it on the main dispatcher for errors that get no dialog.
 */
package app.hr.support;

import app.settings2.TypedHolder;

import org.json.JSONObject;

/**
 * Coroutine body that hands an unexpected error to the request's callback as an EVENTI answer.
 */
public final class SendErrorEventJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final TypedHolder holder;
    public final Exception error;

    public SendErrorEventJob(kotlin.coroutines.Continuation completion, kotlin.jvm.functions.Function1 callback, Exception error, TypedHolder holder) {
        super(2, completion);
        this.callback = callback;
        this.holder = holder;
        this.error = error;
    }

    /**
     * Creates a copy bound to the given continuation and runs its body at once with Unit, then
     * returns Unit whatever the body returned.
     */
    @Override
    public final Object invoke(Object scope, Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        SendErrorEventJob job = (SendErrorEventJob) create(coroutineScope, (kotlin.coroutines.Continuation) obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        TypedHolder holder = this.holder;
        Exception error = this.error;
        return new SendErrorEventJob(completion, this.callback, error, holder);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            String localizedMessage = this.error.getLocalizedMessage();
            // An error whose getLocalizedMessage is null makes this check throw, so no answer is
            // built or sent.
            kotlin.jvm.internal.Intrinsics.checkNotNull(localizedMessage);
            // Throws NullPointerException when holder is null, before any JSON is built.
            this.holder.getClass();
            JSONObject answer = new JSONObject();
            JSONObject error = new JSONObject();
            JSONObject data = new JSONObject();
            error.put("Messaggio", localizedMessage).put("Causa", "").put("TracciaChiamate", "");
            // Example: an error with message Timeout gives Messaggio Timeout, empty Causa and
            // TracciaChiamate, and an empty Dati object.
            answer.put("Operazione", "EVENTI").put("Errore", error).put("Dati", data);
            this.callback.invoke(answer);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // JSONException from put and any other failure leave here unchanged and unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
