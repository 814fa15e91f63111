package app.coroutines.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Stand-in: Kotlin's SuspendLambda, the base of a coroutine body written as a class. */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class SuspendBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements app.coroutines.Completion {
    protected SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract app.coroutines.Completion create(app.coroutines.Completion completion, Object value);

    @Override
    public final Continuation<Unit> create(Object value, final Continuation<?> completion) {
        return (Continuation) create(new app.coroutines.Completion() {
            @Override
            public CoroutineContext getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                ((Continuation<Object>) completion).resumeWith(result);
            }
        }, value);
    }
}
