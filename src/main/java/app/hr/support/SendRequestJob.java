package app.hr.support;

import org.json.JSONObject;

/**
 * Coroutine body that sends the JSON payload once through api.h and completes with Unit.
 */
public final class SendRequestJob extends Q5.h_2 implements W5.p_2 {
    public final W5.l_2 api;
    public final JSONObject payload;

    public SendRequestJob(W5.l_2 api, JSONObject payload, O5.d_2 completion) {
        super(2, completion);
        this.api = api;
        this.payload = payload;
    }

    @Override
    public final Object g(Object scope, Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        SendRequestJob job = (SendRequestJob) k((O5.d_2) obj, coroutineScope);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.m(unit);
        return unit;
    }

    @Override
    public final O5.d_2 k(O5.d_2 completion, Object obj) {
        // Each start gets a fresh instance bound to the new completion, sharing the same api and
        // payload.
        return new SendRequestJob(this.api, this.payload, completion);
    }

    @Override
    public final Object m(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        this.api.h(this.payload);
        return kotlin.Unit.INSTANCE;
    }
}
