/*
 * A coroutine body that, when run, calls h on api once with payload and finishes with Unit.
 */
package app.hr.support;

import org.json.JSONObject;

public final class SendRequestJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 api;
    public final JSONObject payload;

    public SendRequestJob(kotlin.jvm.functions.Function1 api, JSONObject payload, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.api = api;
        this.payload = payload;
    }

    /**
     * Makes a copy bound to the given continuation and runs it straight away; the body's return
     * value is dropped and Unit is returned.
     */
    @Override
    public final Object invoke(Object scope, Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        SendRequestJob job = (SendRequestJob) create(coroutineScope, (kotlin.coroutines.Continuation) obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // Each copy keeps the same api and payload references.
        return new SendRequestJob(this.api, this.payload, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so h is not called in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.api.h(this.payload);
        return kotlin.Unit.INSTANCE;
    }
}
