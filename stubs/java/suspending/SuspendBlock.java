package suspending;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in: Kotlin's SuspendLambda, the base of a coroutine body written as a class. */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class SuspendBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements continuations.Completion, continuation.Continuation {
    protected SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    /** Overridden by the subclasses that take a continuations.Completion; null otherwise. */
    public continuations.Completion create(continuations.Completion completion, Object value) {
        return null;
    }

    /** Overridden by the subclasses that take a continuation.Continuation; null otherwise. */
    public continuation.Continuation create(continuation.Continuation completion, Object value) {
        return null;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        coroutines.CompletionAdapter adapter = new coroutines.CompletionAdapter(completion);
        Object created = create((continuations.Completion) adapter, value);
        if (created == null) {
            created = create((continuation.Continuation) adapter, value);
        }
        return (Continuation) created;
    }
}
