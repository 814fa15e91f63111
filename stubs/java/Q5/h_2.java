package Q5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in: Kotlin's SuspendLambda under obfuscated member names (k create, m invokeSuspend). */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class h_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.d_2 {
    protected h_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract O5.d_2 k(O5.d_2 completion, Object value);

    public abstract Object m(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return m(result);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) k(new coroutines.CompletionAdapter(completion), value);
    }
}
