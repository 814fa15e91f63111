package app.hr.support;

import app.settings2.TypedHolder;

import org.json.JSONObject;

/**
 * Coroutine body that hands an unexpected error to the request's callback as an EVENTI answer.
 */
public final class SendErrorEventJob extends Q5.h_2 implements W5.p_2 {
    public final W5.l_2 callback;
    public final TypedHolder holder;
    public final Exception error;

    public SendErrorEventJob(O5.d_2 completion, W5.l_2 callback, Exception error, TypedHolder holder) {
        super(2, completion);
        this.callback = callback;
        this.holder = holder;
        this.error = error;
    }

    @Override
    public final Object g(Object scope, Object obj) {
        h6.u_2 coroutineScope = (h6.u_2) scope;
        SendErrorEventJob job = (SendErrorEventJob) k((O5.d_2) obj, coroutineScope);
        L5.l_2 unit = L5.l_2.a;
        job.m(unit);
        return unit;
    }

    @Override
    public final O5.d_2 k(O5.d_2 completion, Object obj) {
        TypedHolder holder = this.holder;
        Exception error = this.error;
        return new SendErrorEventJob(completion, this.callback, error, holder);
    }

    @Override
    public final Object m(Object obj) {
        try {
            D2.l5_2.b(obj);
            String localizedMessage = this.error.getLocalizedMessage();
            X5.h_2.b(localizedMessage);
            this.holder.getClass();
            JSONObject answer = new JSONObject();
            JSONObject error = new JSONObject();
            JSONObject data = new JSONObject();
            // Only the localized message is sent. Causa and TracciaChiamate go out empty, and Dati
            // is an empty object.
            error.put("Messaggio", localizedMessage).put("Causa", "").put("TracciaChiamate", "");
            answer.put("Operazione", "EVENTI").put("Errore", error).put("Dati", data);
            this.callback.h(answer);
            return L5.l_2.a;
        } catch (Throwable thrown) {
            // JSON failures reach the coroutine as they are, without being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
