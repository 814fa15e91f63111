package app.coroutines.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in: Kotlin's SuspendLambda, the base of a coroutine body written as a class. */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class SuspendBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements app.coroutines.Completion {
    protected SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract app.coroutines.Completion create(app.coroutines.Completion completion, Object value);

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(new coroutines.CompletionAdapter(completion), value);
    }
}
