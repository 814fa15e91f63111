package lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in: Kotlin's SuspendLambda, the base of a coroutine body written as a class. */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements coroutines.Continuation {
    protected SuspendLambda(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract coroutines.Continuation create(coroutines.Continuation completion, Object value);

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(new coroutines.CompletionAdapter(completion), value);
    }
}
